/*
 * Binds HomeCatFragment's grid and refresh layout fields to views found by id in the given root,
 * and clears them again on unbind.
 */
package com.lorvalio.cat.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvalio.cat.R;

public class HomeCatFragment_ViewBinding implements Unbinder {
    private HomeCatFragment target;

    public HomeCatFragment_ViewBinding(HomeCatFragment target, View source) {
        this.target = target;

        target.rv_home_cat = Utils.findRequiredViewAsType(source, R.id.rv_home_cat, "field 'rv_home_cat'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeCatFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_home_cat = null;
        target.refreshLayout = null;
    }
}
