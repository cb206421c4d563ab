/*
 * Binds the two views of a MinePublishFragment, found in the given root view, onto its fields, and
 * clears them on unbind. The constructor fails if either id is missing or the view is of another
 * type.
 */
package com.lorvalio.cat.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvalio.cat.R;

public class MinePublishFragment_ViewBinding implements Unbinder {
  private MinePublishFragment target;

  public MinePublishFragment_ViewBinding(MinePublishFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MinePublishFragment target = this.target;
    // A second unbind finds target already null and throws, so the fields are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshlayout = null;
  }
}
