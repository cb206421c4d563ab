/*
 * ViewPager adapter over a list of fragments supplied by the caller. setFragments swaps the list
 * and notifies the pager, and getItem and getCount read the current list directly.
 */
package com.lorvalio.cat.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PetBuyFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Holds the caller's list reference, not a copy. It is empty until setFragments is called.
     */
    private List<Fragment> fargments = new ArrayList<>();

    public PetBuyFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fargments.get(position);
    }

    @Override
    public int getCount() {
        return fargments.size();
    }

    public void setFragments(List<Fragment> fragmentList) {
        fargments = fragmentList;
        // Notifying makes the pager read getCount again after the list changes.
        this.notifyDataSetChanged();
    }
}
