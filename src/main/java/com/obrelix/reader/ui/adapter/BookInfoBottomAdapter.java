package com.obrelix.reader.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookIdsBean;
import com.obrelix.reader.ui.fragment.BookInfoContentFragment;
import com.obrelix.reader.ui.view.viewpager.ViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment pager with one BookInfoContentFragment per book id; all pages share the same apiData
 * and longBookHashMap caches.
 */
public class BookInfoBottomAdapter extends FragmentPagerAdapter {
    public final List<BookIdsBean> mBookIds;
    private final FragmentActivity activity;
    public Map<Long, String> apiData;
    public Map<Long, Book> longBookHashMap;
    public BookInfoContentFragment bookInfoContentFragment;
    private ViewPager viewPager;

    public BookInfoBottomAdapter(ViewPager viewPager, FragmentActivity activity, List<BookIdsBean> mBookIds) {
        super(activity.getSupportFragmentManager());
        apiData = new HashMap<>();
        longBookHashMap = new HashMap<>();
        this.viewPager = viewPager;
        this.activity = activity;
        this.mBookIds = mBookIds;
    }

    /**
     * Theme, refresh and shelf calls reach every page the fragment manager holds, the shown one
     * included (each page checks the book id itself); they do nothing before any page exists.
     */
    public void onThemeChanged(boolean isDayMode) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookInfoContentFragment) {
                ((BookInfoContentFragment) fragment).onThemeChanged(isDayMode);
            }
        }
    }
    public void refreshBean(long book_id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookInfoContentFragment) {
                ((BookInfoContentFragment) fragment).refreshBean(book_id);
            }
        }
    }

    public void addShelf(long book_id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookInfoContentFragment) {
                ((BookInfoContentFragment) fragment).addShelf(book_id);
            }
        }
    }
    @Override
    public int getCount() {
        return mBookIds.size();
    }

    /**
     * Each call overwrites bookInfoContentFragment, so it tracks the most recently created page;
     * the calls above go through the fragment manager instead.
     */
    @Override
    public Fragment getItem(int position) {
         bookInfoContentFragment=new BookInfoContentFragment(activity, mBookIds.get(position), apiData, longBookHashMap,viewPager);
        return bookInfoContentFragment;

    }
}
