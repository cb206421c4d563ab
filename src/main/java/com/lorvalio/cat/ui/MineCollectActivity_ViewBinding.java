/*
 * Binds MineCollectActivity's recycler view and refresh layout by id, searching the window's decor
 * view unless another root is given and throwing if either view is missing or of the wrong type.
 * unbind nulls both fields and throws if it is called a second time.
 */
package com.lorvalio.cat.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvalio.cat.R;

public class MineCollectActivity_ViewBinding implements Unbinder {
  private MineCollectActivity target;

  public MineCollectActivity_ViewBinding(MineCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineCollectActivity_ViewBinding(MineCollectActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshlayout = null;
  }
}
