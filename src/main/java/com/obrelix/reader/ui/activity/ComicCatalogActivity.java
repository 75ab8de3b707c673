/*
 * Shows a comic's chapter list and hands the tapped chapter's id back to the caller through
 * setResult before closing. initView reads the comic from the intent and connects the adapter to
 * the chapters list; initData fills that list from the comic's catalog call; getEvent reverses it
 * in place or scrolls it. The reversed flag is the one piece of state that both initData and
 * getEvent read, so a reload keeps the order the user picked.
 */
package com.obrelix.reader.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.model.Comic;
import com.obrelix.reader.model.ComicChapter;
import com.obrelix.reader.ui.adapter.ComicChapterCatalogAdapter;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chapter list of a comic ("baseComic"), opened from the viewer: a tapped chapter goes back
 * to it as the result extra "chapter_id". The order can be reversed, and the list jumps to the
 * chapter being read or to its top.
 */
public class ComicCatalogActivity extends BaseActivity {

    FrameLayout layout;
    ImageView backImg;
    SCRecyclerView recyclerView;
    LinearLayout noResultLayout;
    TextView noResultText;
    TextView fragment_comicinfo_mulu_xu;
    ImageView fragment_comicinfo_mulu_xu_img;
    RelativeLayout fragmentComicinfoMuluLayout;
    ImageView fragment_comicinfo_mulu_zhiding_img;
    RelativeLayout fragmentComicinfoMuluDangqianLayout;
    List<FrameLayout> linearLayouts;

    private Comic comic;
    /**
     * This list is owned here and handed to the adapter once, so it is refilled with clear and
     * addAll rather than replaced; a new list would leave the adapter showing the old one.
     */
    private final List<ComicChapter> chapters = new ArrayList<>();
    private ComicChapterCatalogAdapter adapter;
    private boolean reversed;

    @Override
    public int initContentView() {
        hasTopBar = true;
        titleResId = R.string.ComicLookActivity_catalog;
        return R.layout.activity_comic_catalog;
    }

    @Override
    public void initView() {
        comic = (Comic) intent.getSerializableExtra("baseComic");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new ComicChapterCatalogAdapter(chapters, activity, new SCOnItemClickListener<ComicChapter>() {
            @Override
            public void OnItemClickListener(int flag, int position, ComicChapter chapter) {
                setResult(RESULT_OK, new Intent().putExtra("chapter_id", chapter.chapter_id));
                finish();
            }

            @Override
            public void OnItemLongClickListener(int flag, int position, ComicChapter chapter) {
            }
        });
        // Gives the adapter the chapter being read, the same id the "current" button searches for
        // in getEvent.
        adapter.currentChapterId = comic.current_chapter_id;
        recyclerView.setAdapter(adapter);
        noResultText.setText(LanguageUtil.getString(activity, R.string.chapterupdateing));
    }

    @Override
    public void initData() {
        comic.GetCOMIC_catalog(activity, list -> {
            chapters.clear();
            if (list != null) chapters.addAll(list);
            // Each load yields the catalog in its first order, so the user's reversed choice is
            // applied again after every load.
            if (reversed) Collections.reverse(chapters);
            // A null or empty reply shows the "chapters updating" text that initView set.
            noResultLayout.setVisibility(chapters.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
    }

    public void getEvent(View view) {
        switch (view.getId()) {
            case R.id.fragment_comicinfo_mulu_layout:
                reversed = !reversed;
                fragment_comicinfo_mulu_xu_img.setImageResource(reversed ? R.mipmap.dsc : R.mipmap.asc);
                // The list itself is reversed, not only the flag, so adapter positions match the
                // new order. Tapping twice restores the first order.
                Collections.reverse(chapters);
                adapter.notifyDataSetChanged();
                break;
            case R.id.fragment_comicinfo_mulu_dangqian:
                // The loop scans every chapter without stopping, so if an id appeared twice the
                // last match would win. If nothing matches, the list stays where it is.
                for (int i = 0; i < chapters.size(); i++) {
                    if (chapters.get(i).chapter_id == comic.current_chapter_id) recyclerView.scrollToPosition(i + 1); // after the refresh row
                }
                break;
            case R.id.fragment_comicinfo_mulu_zhiding:
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    @Override
    public void initInfo(String json) {
    }

    @Override
    public void onThemeChanged() {
    }
}
