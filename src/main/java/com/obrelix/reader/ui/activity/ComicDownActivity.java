/*
 * Lets the user pick chapters of one comic and caches their page images for offline reading.
 * initView loads the ids already downloaded and builds a grid whose cells are disabled for those
 * chapters and for preview chapters. initData asks the server for the catalog, and initInfo fills
 * the grid. The download button records the comic, then sends one image-list request per chosen
 * chapter while a pending counter tracks the replies. Each success adds its id to downloaded and
 * rewrites the stored id list; when the last reply of either kind arrives, DownOver is posted on
 * EventBus.
 */
package com.obrelix.reader.ui.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.eventbus.DownOver;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.Comic;
import com.obrelix.reader.model.ComicChapter;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ShareUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Downloads chapters of the comic "baseComic": chapters open to the user (free or bought) are
 * picked in a grid and their page images are fetched into the image cache. The comic is kept in
 * the list "ComicDown" and its downloaded chapter ids under "ComicDown_" + comic_id, which the
 * download manager (DownMangerComicFragment) shows.
 */
public class ComicDownActivity extends BaseActivity {

    FrameLayout layout;
    ImageView backImg;
    RelativeLayout statusLayout;
    TextView activity_comicdown_choose_count;
    TextView fragment_comicinfo_mulu_zhuangtai;
    TextView activity_comicdown_quanxuan;
    TextView activity_comicdown_down;
    GridView activity_comicdown_gridview;
    LinearLayout fragment_bookshelf_noresult;
    RelativeLayout fragment_comicinfo_mulu_layout;
    TextView fragment_comicinfo_mulu_xu;
    ImageView fragment_comicinfo_mulu_xu_img;

    private Comic comic;
    private BaseBookComic comicInfo;
    private final List<ComicChapter> chapters = new ArrayList<>();
    /**
     * Ids ticked in the grid. Only enabled cells can be ticked, so this set holds no preview
     * chapter and no chapter already downloaded.
     */
    private final Set<Long> chosen = new HashSet<>();
    /**
     * Loaded once from preferences in initView, then updated in memory as downloads succeed, so
     * the grid's tick marks stay current without rereading.
     */
    private Set<Long> downloaded;
    private BaseAdapter gridAdapter;
    /**
     * Replies still outstanding from the current batch. While it is above zero, the download
     * button cannot start another batch.
     */
    private int pending;

    @Override
    public int initContentView() {
        hasTopBar = true;
        titleResId = R.string.comic_down_start;
        return R.layout.activity_comic_down;
    }

    @Override
    public void initView() {
        comic = (Comic) intent.getSerializableExtra("baseComic");
        downloaded = getDownloaded(activity, comic.comic_id);
        gridAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return chapters.size();
            }

            @Override
            public Object getItem(int position) {
                return chapters.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one. Text, enabled state and colour
                // are all set again, because a reused cell may carry another chapter's state.
                TextView cell = convertView == null ? new TextView(activity) : (TextView) convertView;
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight(ImageUtil.dp2px(activity, 40));
                ComicChapter chapter = chapters.get(position);
                boolean done = downloaded.contains(chapter.chapter_id);
                cell.setText(done ? chapter.chapter_title + " ✓" : chapter.chapter_title);
                // A cell is clickable only for a chapter not yet downloaded whose is_preview is 0.
                // The click listener reads this back through view.isEnabled.
                cell.setEnabled(!done && chapter.is_preview == 0);
                cell.setBackgroundColor(ContextCompat.getColor(activity, chosen.contains(chapter.chapter_id) ? R.color.main_color : R.color.white_f5));
                return cell;
            }
        };
        activity_comicdown_gridview.setAdapter(gridAdapter);
        activity_comicdown_gridview.setOnItemClickListener((parent, view, position, id) -> {
            ComicChapter chapter = chapters.get(position);
            if (!view.isEnabled()) return;
            // Set.remove returns false when the id was absent, so this one line toggles: a ticked
            // chapter is unticked, and an unticked one is ticked.
            if (!chosen.remove(chapter.chapter_id)) chosen.add(chapter.chapter_id);
            showChosen();
        });
        showChosen();
    }

    @Override
    public void initData() {
        readerParams.putExtraParams("comic_id", comic.comic_id);
        httpUtils.sendRequestRequestParams(activity, "/comic/catalog", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
        // Kept for remember, which stores it in the download list. The download button does
        // nothing while it is still null.
        comicInfo = gson.fromJson(reply.get("comic"), BaseBookComic.class);
        List<ComicChapter> list = gson.fromJson(reply.get("chapter_list"), new TypeToken<List<ComicChapter>>() {
        }.getType());
        chapters.clear();
        chapters.addAll(list);
        fragment_comicinfo_mulu_zhuangtai.setText(String.format(LanguageUtil.getString(activity, R.string.ComicDownActivity_total), chapters.size()));
        fragment_bookshelf_noresult.setVisibility(chapters.isEmpty() ? View.VISIBLE : View.GONE);
        gridAdapter.notifyDataSetChanged();
    }

    public void getEvent(View view) {
        switch (view.getId()) {
            case R.id.activity_comicdown_quanxuan:
                // Counts the chapters that can be ticked. If all of them already are, the button
                // clears the choice; otherwise it ticks them all. For example, with 5 open
                // chapters and 2 ticked it ticks all 5, and pressed again it clears them.
                int open = 0;
                for (ComicChapter chapter : chapters) {
                    if (chapter.is_preview == 0 && !downloaded.contains(chapter.chapter_id)) open++;
                }
                if (chosen.size() == open) {
                    chosen.clear();
                } else {
                    for (ComicChapter chapter : chapters) {
                        if (chapter.is_preview == 0 && !downloaded.contains(chapter.chapter_id)) chosen.add(chapter.chapter_id);
                    }
                }
                showChosen();
                break;
            case R.id.fragment_comicinfo_mulu_layout:
                // Reverses only the grid's order. The chosen and downloaded sets are keyed by id,
                // so the ticks follow their chapters.
                Collections.reverse(chapters);
                gridAdapter.notifyDataSetChanged();
                break;
            case R.id.activity_comicdown_down:
                if (chosen.isEmpty() || pending > 0 || comicInfo == null) return;
                remember();
                // Set before any request is sent, so an early reply cannot bring the count to zero
                // while the rest are still being issued.
                pending = chosen.size();
                // Walks a copy of the set, because each successful reply removes its id from
                // chosen.
                for (long chapterId : new ArrayList<>(chosen)) {
                    download(chapterId);
                }
                break;
        }
    }

    private void download(long chapterId) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", comic.comic_id);
        params.putExtraParams("chapter_id", chapterId);
        httpUtils.sendRequestRequestParams(activity, "/comic-chapter/images", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                for (JsonElement page : JsonParser.parseString(response).getAsJsonObject().getAsJsonArray("image_list")) {
                    // downloadOnly().submit() puts each page into Glide's cache without showing
                    // it. The returned future is not awaited, so the chapter is marked downloaded
                    // once its image list arrives, not when every image is saved.
                    Glide.with(getApplicationContext()).downloadOnly().load(page.getAsJsonObject().get("image").getAsString()).submit();
                }
                downloaded.add(chapterId);
                chosen.remove(chapterId);
                // Stores all downloaded ids as one comma-separated string, the format that
                // getDownloaded parses.
                ShareUtils.putString(activity, "ComicDown_" + comic.comic_id, TextUtils.join(",", downloaded));
                finishOne();
            }

            @Override
            public void onErrorResponse(String error) {
                // A failed chapter still counts as finished so the batch can end, but it stays in
                // chosen and out of downloaded.
                finishOne();
            }
        });
    }

    private void finishOne() {
        // Only the reply that brings the count to zero refreshes the grid and posts the event, so
        // this happens once per batch.
        if (--pending == 0) {
            showChosen();
            EventBus.getDefault().post(new DownOver());
        }
    }

    /**
     * Puts the comic at the top of the download list.
     */
    private void remember() {
        List<BaseBookComic> list = ShareUtils.getDataList(activity, "ComicDown", BaseBookComic.class);
        // Removing before inserting at index 0 moves an existing entry to the top instead of
        // listing it twice; finding that entry relies on BaseBookComic's equals.
        list.remove(comicInfo);
        list.add(0, comicInfo);
        ShareUtils.setDataList(activity, "ComicDown", list);
    }

    /**
     * The chapter ids of a comic downloaded so far.
     */
    public static Set<Long> getDownloaded(android.content.Context context, long comicId) {
        Set<Long> ids = new HashSet<>();
        // A comic never downloaded has no stored string and yields an empty set. Otherwise a
        // stored "12,15" gives the ids 12 and 15.
        String stored = ShareUtils.getString(context, "ComicDown_" + comicId, "");
        if (!TextUtils.isEmpty(stored)) {
            for (String id : Arrays.asList(stored.split(","))) ids.add(Long.parseLong(id));
        }
        return ids;
    }

    private void showChosen() {
        activity_comicdown_choose_count.setText(String.format(LanguageUtil.getString(activity, R.string.ComicDownActivity_choose), chosen.size()));
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onThemeChanged() {
    }
}
