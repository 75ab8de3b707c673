/*
 * Shows one comic's details and leads on to reading, downloading and shelving it. initView loads
 * the comic from the local ObjectBox store, or makes a bare one holding only the id, then sets up
 * two fragment pages and the buttons. initData requests the catalog; initInfo fills the header and
 * chapters, then requests the first page of comments. The public fields are read by the fragments,
 * and localComic carries the shelf flag and reading place to the other comic screens.
 */
package com.obrelix.reader.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.eventbus.RefreshComicShelf;
import com.obrelix.reader.eventbus.RefreshShelf;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.BaseLabelBean;
import com.obrelix.reader.model.Comic;
import com.obrelix.reader.model.ComicChapter;
import com.obrelix.reader.model.Comment;
import com.obrelix.reader.model.CommentItem;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.bwad.BaseAd;
import com.obrelix.reader.ui.fragment.ComicInfoCatalogFragment;
import com.obrelix.reader.ui.fragment.ComicInfoCommentFragment;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.utils.ShelfOperationUtil;
import com.obrelix.reader.ui.view.IndexPagerAdapter;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A comic's page, opened with the extra "comic_id" (long): cover, name and author, then the
 * description with the hot comments (ComicInfoCommentFragment) and the chapter list
 * (ComicInfoCatalogFragment), and buttons to add it to the shelf, download chapters and read.
 */
public class ComicInfoActivity extends BaseActivity {

    // Read by ComicInfoCommentFragment once comic is set, so comic is set last.
    public BaseBookComic comic;
    public List<Comment> bookInfoComment;
    public BaseLabelBean stroreComicLable;
    public BaseAd baseAd;
    /**
     * Replaced by each catalog reply. ComicInfoCatalogFragment is told to reload from it only when
     * it is already prepared.
     */
    public List<ComicChapter> chapters;

    /**
     * The stored copy when there is one, so is_collect and current_chapter_id match the shelf;
     * otherwise a new Comic with only comic_id set.
     */
    public Comic localComic;
    private ComicInfoCatalogFragment catalogFragment;
    private TextView addShelfView;

    @Override
    public int initContentView() {
        hasTopBar = true;
        return R.layout.activity_comic_info;
    }

    @Override
    public void initView() {
        // A missing extra gives id 0, which is then both looked up and sent to the server
        // unchanged.
        long comicId = intent.getLongExtra("comic_id", 0);
        localComic = ObjectBoxUtils.getComic(comicId);
        if (localComic == null) {
            localComic = new Comic();
            localComic.setComic_id(comicId);
        }
        addShelfView = findViewById(R.id.activity_comic_info_add_shelf);
        // Must run after addShelfView is found, since it writes that button's text.
        setShelfState();
        catalogFragment = new ComicInfoCatalogFragment();
        List<Fragment> fragments = Arrays.asList(new ComicInfoCommentFragment(), catalogFragment);
        List<String> titles = Arrays.asList(LanguageUtil.getString(activity, R.string.ComicInfoActivity_info),
                LanguageUtil.getString(activity, R.string.ComicLookActivity_catalog));
        ViewPager viewPager = findViewById(R.id.activity_comic_info_viewpager);
        viewPager.setAdapter(new IndexPagerAdapter(getSupportFragmentManager(), titles, fragments));
        ((SmartTabLayout) findViewById(R.id.activity_comic_info_tab)).setViewPager(viewPager);
        View.OnClickListener onClick = v -> {
            switch (v.getId()) {
                case R.id.activity_comic_info_add_shelf:
                    // Adds only when the comic is not yet collected; this button offers no way to
                    // remove it.
                    if (localComic.is_collect == 0) addShelf();
                    break;
                case R.id.activity_comic_info_down:
                    startActivity(new Intent(activity, ComicDownActivity.class).putExtra("baseComic", localComic));
                    break;
                case R.id.activity_comic_info_start_read:
                    openChapter(localComic.current_chapter_id);
                    break;
                case R.id.activity_comic_info_cover:
                    // comic stays null until the comment request answers, so tapping the cover
                    // does nothing before then.
                    if (comic != null) {
                        startActivity(new Intent(activity, LookBigImageActivity.class)
                                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(comic.cover))));
                    }
                    break;
            }
        };
        for (int id : new int[]{R.id.activity_comic_info_add_shelf, R.id.activity_comic_info_down,
                R.id.activity_comic_info_start_read, R.id.activity_comic_info_cover}) {
            findViewById(id).setOnClickListener(onClick);
        }
    }

    @Override
    public void initData() {
        readerParams.putExtraParams("comic_id", localComic.comic_id);
        httpUtils.sendRequestRequestParams(activity, "/comic/catalog", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
        BaseBookComic loaded = gson.fromJson(reply.get("comic"), BaseBookComic.class);
        chapters = gson.fromJson(reply.get("chapter_list"), new TypeToken<List<ComicChapter>>() {
        }.getType());
        if (catalogFragment.isPrepared) catalogFragment.initData();
        // The top bar falls back to the comic name only when the base class field title is null.
        if (title == null) titleView.setText(loaded.name);
        ((TextView) findViewById(R.id.activity_comic_info_name)).setText(loaded.name);
        ((TextView) findViewById(R.id.activity_comic_info_author)).setText(reply.getAsJsonObject("comic").get("author").getAsString());
        MyGlide.GlideImageNoSize(activity, loaded.cover, findViewById(R.id.activity_comic_info_cover));
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", localComic.comic_id);
        params.putExtraParams("page_num", 1);
        // Comments are fetched only after the catalog arrives. comic is assigned in both branches,
        // so the page gets its comic even when comments fail, with bookInfoComment left unset.
        httpUtils.sendRequestRequestParams(activity, "/comic/comment-list", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                bookInfoComment = gson.fromJson(response, CommentItem.class).list;
                comic = loaded;
            }

            @Override
            public void onErrorResponse(String error) {
                comic = loaded;
            }
        });
    }

    /**
     * Opens the viewer at that chapter; 0 opens it where the reader left off, or at the start.
     */
    public void openChapter(long chapterId) {
        // A non-zero id becomes the reading place passed to the viewer. With 0, the viewer uses
        // the comic's stored current_chapter_id and falls back to the first chapter.
        if (chapterId != 0) localComic.current_chapter_id = chapterId;
        startActivity(new Intent(activity, ComicLookActivity.class).putExtra("baseComic", localComic));
    }

    private void addShelf() {
        // The flag is set before saving, so the stored copy counts as shelved. From then on the
        // viewer keeps this comic's reading place, because it saves only comics found in the
        // store.
        localComic.is_collect = 1;
        ObjectBoxUtils.addData(localComic, Comic.class);
        ShelfOperationUtil.addBeanIntoShelf(activity, 2, localComic.comic_id + "", true, false, null);
        // Tells shelf screens over EventBus to insert this comic, in addition to the server call
        // above.
        RefreshShelf refreshShelf = new RefreshShelf(2, null);
        refreshShelf.refreshComicShelf = new RefreshComicShelf(localComic, 1);
        EventBus.getDefault().post(refreshShelf);
        setShelfState();
    }

    private void setShelfState() {
        addShelfView.setText(LanguageUtil.getString(activity, localComic.is_collect == 1
                ? R.string.BookInfoActivity_jiarushujias : R.string.BookInfoActivity_jiarushujia));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the stored copy on return from another screen, picking up a reading place or
        // shelf change saved there. A comic that is not stored keeps its in-memory copy.
        Comic stored = ObjectBoxUtils.getComic(localComic.comic_id);
        if (stored != null) localComic = stored;
        setShelfState();
    }

    @Override
    public void onThemeChanged() {
    }
}
