/*
 * Shows one comic chapter's pages as a vertical list of images and moves between chapters.
 * initData gets the catalog through the comic and picks the starting chapter; loadChapter then
 * requests that chapter's images. initInfo fills the page list, shows or hides the buy button and
 * saves the reading place. The chapter field marks the chapter on screen: it is set before each
 * request and read by the buttons, the reply handler and the purchase event. A chapter picked on
 * the catalog screen comes back through onActivityResult.
 */
package com.obrelix.reader.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.eventbus.ChapterBuyRefresh;
import com.obrelix.reader.eventbus.RefreshShelfCurrent;
import com.obrelix.reader.model.Comic;
import com.obrelix.reader.model.ComicChapter;
import com.obrelix.reader.model.ReadHistory;
import com.obrelix.reader.ui.dialog.BookPurchaseDialog;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.ObjectBoxUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The comic viewer: the pages of one chapter as images, one under the other. Opened with the
 * extra "baseComic" (Comic); it starts at the comic's current_chapter_id, or at the first chapter.
 * A paid chapter not bought yet shows its preview page and a buy button.
 */
public class ComicLookActivity extends BaseActivity {

    private Comic comic;
    /**
     * Null until the catalog arrives; onActivityResult checks this, so a pick made before then is
     * ignored.
     */
    private List<ComicChapter> chapters;
    private ComicChapter chapter;
    private final List<String> pages = new ArrayList<>();
    /**
     * Each page is a single image. onBindViewHolder loads the URL at that position straight into
     * the item view, so the item layout's root must be an ImageView.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> pageAdapter;
    private TextView buyView;

    @Override
    public int initContentView() {
        hasTopBar = true;
        return R.layout.activity_comic_look;
    }

    @Override
    public void initView() {
        comic = (Comic) intent.getSerializableExtra("baseComic");
        buyView = findViewById(R.id.activity_comic_look_buy);
        RecyclerView list = findViewById(R.id.activity_comic_look_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        pageAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_comic_look_page, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MyGlide.GlideImageNoSize(activity, pages.get(position), (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        };
        list.setAdapter(pageAdapter);
        View.OnClickListener onClick = v -> {
            // The buttons do nothing until a first chapter has been chosen.
            if (chapter == null) return;
            switch (v.getId()) {
                case R.id.activity_comic_look_last:
                    openChapter(chapter.last_chapter);
                    break;
                case R.id.activity_comic_look_next:
                    openChapter(chapter.next_chapter);
                    break;
                case R.id.activity_comic_look_catalog:
                    // onActivityResult matches request code 1 to read the picked chapter id.
                    startActivityForResult(new Intent(activity, ComicCatalogActivity.class)
                            .putExtra("baseComic", comic), 1);
                    break;
                case R.id.activity_comic_look_buy:
                    // After a purchase, onBuy reloads the current chapter.
                    BookPurchaseDialog dialog = new BookPurchaseDialog(activity, 2, false, null, true);
                    dialog.setTitle(chapter.chapter_title);
                    dialog.initData(comic.comic_id, chapter.chapter_id + "", false, null, null);
                    dialog.show();
                    break;
            }
        };
        for (int id : new int[]{R.id.activity_comic_look_last, R.id.activity_comic_look_next,
                R.id.activity_comic_look_catalog, R.id.activity_comic_look_buy}) {
            findViewById(id).setOnClickListener(onClick);
        }
    }

    @Override
    public void initData() {
        comic.GetCOMIC_catalog(activity, list -> {
            // With no chapters the viewer stays empty and chapter stays null, so the buttons never
            // act.
            if (list == null || list.isEmpty()) {
                MyToast.ToashError(activity, R.string.chapterupdateing);
                return;
            }
            chapters = list;
            ComicChapter start = find(comic.current_chapter_id);
            // A stored reading place of 0, or one not found in the catalog, falls back to the
            // first chapter.
            loadChapter(start != null ? start : list.get(0));
        });
    }

    private ComicChapter find(long chapterId) {
        // Linear search by id; returns null when nothing matches.
        for (ComicChapter c : chapters) {
            if (c.chapter_id == chapterId) return c;
        }
        return null;
    }

    /**
     * A chapter id of 0 means there is no chapter that way.
     */
    private void openChapter(long chapterId) {
        ComicChapter c = chapterId == 0 ? null : find(chapterId);
        if (c == null) {
            MyToast.ToashError(activity, R.string.ComicLookActivity_no_more);
        } else {
            loadChapter(c);
        }
    }

    private void loadChapter(ComicChapter c) {
        // Set before the request, because initInfo applies the reply to whichever chapter this
        // field holds.
        chapter = c;
        titleView.setText(c.chapter_title);
        // The shared readerParams is reused, so these keys are overwritten on each load.
        readerParams.putExtraParams("comic_id", comic.comic_id);
        readerParams.putExtraParams("chapter_id", c.chapter_id);
        httpUtils.sendRequestRequestParams(activity, "/comic-chapter/images", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
        // The reply is read twice: as a ComicChapter for is_preview, and as raw JSON for the image
        // list.
        ComicChapter loaded = gson.fromJson(reply, ComicChapter.class);
        chapter.is_preview = loaded.is_preview;
        pages.clear();
        for (JsonElement page : reply.getAsJsonArray("image_list")) {
            pages.add(page.getAsJsonObject().get("image").getAsString());
        }
        pageAdapter.notifyDataSetChanged();
        // is_preview 1 marks a chapter that can only be previewed, so the buy button is shown for
        // it.
        buyView.setVisibility(loaded.is_preview == 1 ? View.VISIBLE : View.GONE);
        // The reading place: kept for a comic stored on the device, and moved up on the shelf.
        comic.current_chapter_id = chapter.chapter_id;
        comic.current_display_order = chapter.display_order;
        // Only a comic already in the local store is saved, so reading an unshelved comic does not
        // add it. The in-memory comic still carries the reading place to the catalog screen.
        if (ObjectBoxUtils.getComic(comic.comic_id) != null) {
            ObjectBoxUtils.addData(comic, Comic.class);
        }
        ReadHistory.postReadLog(activity, 2, comic.comic_id, chapter.chapter_id);
        RefreshShelfCurrent current = new RefreshShelfCurrent(2, null);
        current.comic = comic;
        EventBus.getDefault().post(current);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && chapters != null) {
            // A missing extra gives 0, which openChapter answers with the "no more" message.
            openChapter(data.getLongExtra("chapter_id", 0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuy(ChapterBuyRefresh refresh) {
        // Reloads only for purchase events with productType 2, and only while a chapter is
        // showing, so a newly bought chapter's images are fetched again.
        if (refresh.productType == 2 && chapter != null) {
            loadChapter(chapter);
        }
    }

    @Override
    public void onThemeChanged() {
    }
}
