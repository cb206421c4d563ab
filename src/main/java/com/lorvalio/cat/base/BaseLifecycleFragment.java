package com.lorvalio.cat.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the pager pages: inflates and binds the page's layout, and loads its data only when the
 * page is first resumed, which a pager with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT does for the page
 * on screen.
 */
public abstract class BaseLifecycleFragment extends Fragment {

    protected FragmentActivity mActivity;
    private Unbinder unbinder;
    private boolean fetched;

    /**
     * 设置布局ID
     */
    protected abstract int setContentView();

    /**
     * 首次显示时加载数据
     */
    protected abstract void fetchData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!fetched) {
            fetched = true;
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view is bound and loaded again the next time the page is resumed.
        fetched = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
