/*
 * A pager adapter that makes one HomeCatFragment per category. getItem builds a fresh fragment
 * from the category's type, leibie and url, and setPrimaryItem remembers the page currently in
 * front so callers can reach it.
 */
package com.lorvalio.cat.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvalio.cat.base.BaseFragmentPagerAdapter;
import com.lorvalio.cat.fragment.HomeCatFragment;
import com.lorvalio.cat.model.HomeSortModel;

import java.util.ArrayList;
import java.util.List;

public class HomeCatFragmentAdapter extends BaseFragmentPagerAdapter {

    private List<HomeSortModel> data = new ArrayList<>();
    private Fragment instantFragment;

    public HomeCatFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return HomeCatFragment.newInstance(data.get(position).type, data.get(position).leibie, data.get(position).url);
    }

    /**
     * Replaces the list as given, without notifying the pager; getCount follows the new list once
     * the pager asks again.
     */
    public void setData(List<HomeSortModel> data) {
        this.data = data;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        instantFragment = (Fragment) object;
    }

    /**
     * Returns null until the pager has set a primary item.
     */
    public Fragment getInstantFragment() {
        return instantFragment;
    }
}
