/*
 * Builds two fragments in a fixed order, catalog at index 0 and bookmarks at index 1, and puts
 * them on a pager with custom tabs. selectTab recolors the tab labels and shows the sort icon only
 * on the catalog page, running once at start and again on each page change. A
 * BookCatalogMarkRefresh event with isFinish set closes the screen.
 */
package com.obrelix.reader.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.eventbus.BookCatalogMarkRefresh;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.ui.fragment.BookCatalogFragment;
import com.obrelix.reader.ui.fragment.BookMarkFragment;
import com.obrelix.reader.ui.view.viewpager.FreedomViewpagerAdapter;
import com.obrelix.reader.utils.LanguageUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A book's catalog and bookmarks in two tabs (extras "book", and "isFromBookRead" when the reader
 * opened it, so a choice opens there). The sort icon turns the catalog's order around.
 */
public class BookCatalogMarkActivity extends BaseActivity {
    /**
     * Index 0 must stay the BookCatalogFragment: the sort click casts fragments.get(0), and titles
     * is matched to the pages by index.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final int[] titles = {R.string.read_catalog, R.string.read_bookmarks};
    private SmartTabLayout tabs;
    private ImageView sort;

    @Override
    public int initContentView() {
        hasTopBar = true;
        return R.layout.activity_book_catalog_mark;
    }

    @Override
    public void initView() {
        // The book extra is required; without it, book.name throws.
        Book book = (Book) intent.getSerializableExtra("book");
        boolean isFromBookRead = intent.getBooleanExtra("isFromBookRead", false);
        titleView.setText(book.name);
        fragments.add(new BookCatalogFragment(book, isFromBookRead));
        fragments.add(new BookMarkFragment(book, isFromBookRead));
        ViewPager pager = findViewById(R.id.book_catalog_mark_pager);
        pager.setAdapter(new FreedomViewpagerAdapter(activity, getSupportFragmentManager(), fragments));
        tabs = findViewById(R.id.book_catalog_mark_tabs);
        // Each tab is an item_tablayout view whose text is the translated title at the same
        // position.
        tabs.setCustomTabView((container, position, adapter) -> {
            View tab = LayoutInflater.from(activity).inflate(R.layout.item_tablayout, container, false);
            ((TextView) tab.findViewById(R.id.item_tablayout_text)).setText(LanguageUtil.getString(activity, titles[position]));
            return tab;
        });
        // The tabs exist only after setViewPager, which is why selectTab, which calls getTabAt,
        // runs after this.
        tabs.setViewPager(pager);
        sort = findViewById(R.id.book_catalog_mark_sort);
        // The catalog fragment reverses its own order and reports back. The icon changes only when
        // changed is true, showing asc for ascending and dsc otherwise.
        sort.setOnClickListener(v -> ((BookCatalogFragment) fragments.get(0)).setOrder((changed, asc) -> {
            if (changed) sort.setImageResource(asc ? R.mipmap.asc : R.mipmap.dsc);
        }));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // ViewPager does not call onPageSelected for the page it starts on, so the first tab is
        // styled here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < titles.length; i++) {
            // The selected tab's text takes main_color and the others black_3.
            TextView text = tabs.getTabAt(i).findViewById(R.id.item_tablayout_text);
            text.setTextColor(ContextCompat.getColor(activity, i == position ? R.color.main_color : R.color.black_3));
        }
        sort.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }

    /**
     * Events without isFinish are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BookCatalogMarkRefresh refresh) {
        if (refresh.isFinish) finish();
    }

    @Override
    public void onThemeChanged() {
    }
}
