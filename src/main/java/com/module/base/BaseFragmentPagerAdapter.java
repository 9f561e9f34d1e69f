/*
 * Backs a FragmentPagerAdapter with a caller-owned fragment list and optional titles; the two
 * shorter constructors funnel into the List constructor.
 */
package com.module.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Pages over the given fragments, titled by the given titles. Both lists are kept, not copied, so
 * changes to them show after notifyDataSetChanged().
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // The cast picks the List overload over String[]; null titles make getPageTitle return
        // null.
        this(fm, fragments, (List<String>) null);
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        // Arrays.asList wraps the array, so later writes to its elements show through; a null
        // array throws here.
        this(fm, fragments, Arrays.asList(titles));
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least getCount() entries, or get throws IndexOutOfBoundsException.
        return titles == null ? null : titles.get(position);
    }
}
