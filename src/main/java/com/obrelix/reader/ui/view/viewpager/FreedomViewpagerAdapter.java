package com.obrelix.reader.ui.view.viewpager;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrelix.reader.model.Book;
import com.obrelix.reader.ui.fragment.BookCatalogFragment;
import com.obrelix.reader.ui.fragment.BookMarkFragment;

import java.util.List;

/**
 * Pages of the reader's drawer over a fragment list the caller may empty and refill: every
 * notifyDataSetChanged rebuilds the pages from the list, so removed fragments go and new ones
 * show.
 */
public class FreedomViewpagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list. update clears and refills it in place, so a caller holding the same list
     * sees the new pages.
     */
    private final List<Fragment> fragments;

    public FreedomViewpagerAdapter(Activity activity, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Refills the list with the catalog and bookmark pages of the book.
     */
    public void update(Book book) {
        fragments.clear();
        fragments.add(new BookCatalogFragment(book, true));
        fragments.add(new BookMarkFragment(book, true));
        // Clear, refill, then notify, so the pager reads the new list when it rebuilds.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE drops every page on each notify, and the pager asks getItem for it again.
        return POSITION_NONE;
    }
}
