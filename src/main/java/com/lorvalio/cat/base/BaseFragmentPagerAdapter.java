package com.lorvalio.cat.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Fragment pager adapter whose pages can be made anew one at a time (notifyFragmentByPosition).
 */
public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final SparseArray<Object> pages = new SparseArray<>();
    private final Set<Object> renew = new HashSet<>();

    public BaseFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Drops the page at position, if the pager holds it, so that the pager makes it anew with
     * getItem and the new page loads again.
     */
    public void notifyFragmentByPosition(int position) {
        Object page = pages.get(position);
        if (page != null) {
            renew.add(page);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        if (pages.get(position) == object) pages.remove(position);
        renew.remove(object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return renew.contains(object) ? POSITION_NONE : super.getItemPosition(object);
    }
}
