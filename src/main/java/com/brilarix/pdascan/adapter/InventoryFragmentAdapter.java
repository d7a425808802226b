/*
 * Feeds a ViewPager a fixed set of pages and their tab titles, taken from two parallel lists given
 * at construction.
 */
package com.brilarix.pdascan.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 盘点viewpager的子fragment adapter.
 */

public class InventoryFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Both lists are kept by reference. titles needs an entry for each fragment, since getCount
     * counts fragments only and getPageTitle indexes titles with the same position.
     */
    public InventoryFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The page at a position, as given to the constructor.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
