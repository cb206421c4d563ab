/*
 * Binds HomeFragment's six view fields by id from the given root and sends clicks on the filter
 * and search views to its onClick. It keeps those two views so that unbind can remove their
 * listeners. unbind clears the target first, so a second call throws. It then nulls every bound
 * field and detaches both click listeners.
 */
package com.lorvalio.cat.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import com.lorvalio.cat.R;
import com.lorvalio.cat.view.EditText_Clear;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Held only so unbind can detach the click listeners set in the constructor.
     */
    private View tvFilterView;
    private View tvSearchView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText_Clear.class);
        target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
        target.indicatorSellType = Utils.findRequiredViewAsType(source, R.id.indicator_sell_type, "field 'indicatorSellType'", MagicIndicator.class);
        target.indicatorTime = Utils.findRequiredViewAsType(source, R.id.indicator_time, "field 'indicatorTime'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);

        View view;
        // findRequiredView throws if the layout has no view with this id; the message names the
        // method being bound.
        view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
        tvFilterView = view;
        // The debouncing listener swallows further clicks until the current one has been handled,
        // then passes the view to onClick, which tells filter from search by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so the null check above catches a repeated unbind.
        this.target = null;

        target.etSearch = null;
        target.xbanner = null;
        target.indicatorSellType = null;
        target.indicatorTime = null;
        target.viewPager = null;
        target.refreshLayout = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the fragment.
        tvFilterView.setOnClickListener(null);
        tvFilterView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
