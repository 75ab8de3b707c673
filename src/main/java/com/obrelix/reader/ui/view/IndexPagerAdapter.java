package com.obrelix.reader.ui.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of fragments with tab titles. A new adapter set on the same pager shows its own
 * fragments: the state adapter removes the old ones instead of keeping them by position.
 */
public class IndexPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Parallel to fragments. getCount uses the fragment count, so titles needs at least as many
     * entries or getPageTitle throws.
     */
    private final List<String> titles;
    private final List<Fragment> fragments;

    /**
     * Both lists are kept as passed in, not copied.
     */
    public IndexPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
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
        return titles.get(position);
    }
}
