/*
 * Binds MineTradingActivity's list and refresh layout fields to the views with matching ids and
 * clears them on unbind. Binding fails if either view is missing or has the wrong type.
 */
package com.lorvalio.cat.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvalio.cat.R;

public class MineTradingActivity_ViewBinding implements Unbinder {
  private MineTradingActivity target;

  public MineTradingActivity_ViewBinding(MineTradingActivity target) {
    // The activity's decor view is used as the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MineTradingActivity_ViewBinding(MineTradingActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineTradingActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any repeated unbind fails the check above.
    this.target = null;

    target.recyclerview = null;
    target.refreshlayout = null;
  }
}
