/*
 * Lists the chapters of the comic held by ComicInfoActivity and routes taps back to it. initView
 * takes the host, builds an adapter over the fragment's own chapters list and wires the order
 * toggle; initData copies host.chapters into that list and reapplies the order. The chapters list
 * is only cleared, filled and reversed in place, never replaced, and each change is followed by
 * notifyDataSetChanged. getEvent scrolls for the top button and the current-chapter button.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.model.ComicChapter;
import com.obrelix.reader.ui.activity.ComicInfoActivity;
import com.obrelix.reader.ui.adapter.ComicChapterCatalogAdapter;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chapter tab of ComicInfoActivity: the chapters its host loaded, in either order; a tapped
 * chapter opens the viewer there. "Current" jumps to the chapter being read, "top" to the start.
 */
public class ComicInfoCatalogFragment extends BaseFragment<ComicChapter> {

    LinearLayout topLayout;
    TextView comicNewChapterText;
    TextView fragment_comicinfo_mulu_xu;
    ImageView fragment_comicinfo_mulu_xu_img;
    LinearLayout fragment_comicinfo_mulu_layout;
    SCRecyclerView fragment_comicinfo_mulu_list;
    NestedScrollView noResultLayout;
    FrameLayout fragmentComicinfoMuluDangqian;
    ImageView fragmentComicinfoMuluZhidingImg;
    FrameLayout fragmentComicinfoMuluZhiding;
    RelativeLayout fragmentComicinfoMuluDangqianLayout;
    TextView fragmentOptionNoreSultText;

    private final List<ComicChapter> chapters = new ArrayList<>();
    private ComicChapterCatalogAdapter adapter;
    /**
     * Set by casting in initView, so the fragment works only inside ComicInfoActivity; anywhere
     * else the cast throws.
     */
    private ComicInfoActivity host;
    /**
     * Survives reloads, so chapters that arrive later keep the order the user picked.
     */
    private boolean reversed;

    @Override
    public int initContentView() {
        return R.layout.fragment_comicinfo_catalog;
    }

    @Override
    public void initView() {
        host = (ComicInfoActivity) activity;
        fragment_comicinfo_mulu_list.setLayoutManager(new LinearLayoutManager(activity));
        fragment_comicinfo_mulu_list.setPullRefreshEnabled(false);
        fragment_comicinfo_mulu_list.setLoadingMoreEnabled(false);
        adapter = new ComicChapterCatalogAdapter(chapters, activity, new SCOnItemClickListener<ComicChapter>() {
            @Override
            public void OnItemClickListener(int flag, int position, ComicChapter chapter) {
                // Opening is left to the host, which is passed the chapter_id.
                host.openChapter(chapter.chapter_id);
            }

            @Override
            public void OnItemLongClickListener(int flag, int position, ComicChapter chapter) {
            }
        });
        fragment_comicinfo_mulu_list.setAdapter(adapter);
        fragmentOptionNoreSultText.setText(LanguageUtil.getString(activity, R.string.chapterupdateing));
        fragment_comicinfo_mulu_layout.setOnClickListener(v -> {
            // The flag, the icon and the list are flipped together, keeping the arrow in step with
            // what is shown.
            reversed = !reversed;
            fragment_comicinfo_mulu_xu_img.setImageResource(reversed ? R.mipmap.dsc : R.mipmap.asc);
            Collections.reverse(chapters);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Shows the host's chapters; the host calls it again once they have arrived.
     */
    @Override
    public void initData() {
        // A null list means the host has not loaded yet; returning here leaves the views as they
        // are until the host calls again.
        if (host.chapters == null) return;
        chapters.clear();
        chapters.addAll(host.chapters);
        // The fresh copy arrives in host order, so a reversed view must be reversed again.
        if (reversed) Collections.reverse(chapters);
        adapter.currentChapterId = host.localComic.current_chapter_id;
        noResultLayout.setVisibility(chapters.isEmpty() ? View.VISIBLE : View.GONE);
        if (!chapters.isEmpty()) {
            // The title comes from the host's own list, not the local copy, so it is always the
            // host's last chapter, whatever the display order.
            comicNewChapterText.setText(host.chapters.get(host.chapters.size() - 1).chapter_title);
        }
        adapter.notifyDataSetChanged();
    }

    public void getEvent(View view) {
        // Any other view is treated as the current-chapter button.
        if (view.getId() == R.id.fragment_comicinfo_mulu_zhiding) {
            fragment_comicinfo_mulu_list.scrollToPosition(0);
            return;
        }
        // There is no break, so the last match wins. A current chapter at index 4 scrolls to
        // position 5.
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).chapter_id == host.localComic.current_chapter_id) {
                fragment_comicinfo_mulu_list.scrollToPosition(i + 1); // after the refresh row
            }
        }
    }
}
