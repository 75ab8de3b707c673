/*
 * Shows one shelf, of books when productType is 1 or of comics when it is 2, in a recycler view
 * whose header holds a recommendation banner and an empty-shelf prompt. initView builds the
 * header, loads the stored items from ObjectBox into bookList or comicList, merges in the
 * first-launch recommendation JSON and then attaches the adapter over objectList, which is kept in
 * the same order as the typed list. initData fetches the shelf and passes the JSON to the base
 * response listener, and initInfo uses non-empty JSON to rebuild the banner and sync the stored
 * items. EventBus messages add, remove, refresh or lift items, and edit mode lets checked items be
 * deleted locally and on the server.
 */
package com.obrelix.reader.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.eventbus.RefreshBookSelf;
import com.obrelix.reader.eventbus.RefreshComicShelf;
import com.obrelix.reader.eventbus.RefreshShelf;
import com.obrelix.reader.eventbus.RefreshShelfCurrent;
import com.obrelix.reader.eventbus.ShelfBackupRefresh;
import com.obrelix.reader.eventbus.ShelfDeleteRefresh;
import com.obrelix.reader.eventbus.ToStore;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.Comic;
import com.obrelix.reader.model.ComicChapter;
import com.obrelix.reader.model.FirstNovelRecommend;
import com.obrelix.reader.model.GetComicCatalogList;
import com.obrelix.reader.model.PublicIntent;
import com.obrelix.reader.model.ShelfBookBeen;
import com.obrelix.reader.model.ShelfComicBeen;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.MainHttpTask;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.activity.ComicInfoActivity;
import com.obrelix.reader.ui.activity.ComicLookActivity;
import com.obrelix.reader.ui.adapter.ShelfAdapter;
import com.obrelix.reader.ui.adapter.ShelfBannerHolderView;
import com.obrelix.reader.ui.dialog.WaitDialogUtils;
import com.obrelix.reader.ui.link.EventReportUtils;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.ShelfOperationUtil;
import com.obrelix.reader.ui.view.banner.ConvenientBanner;
import com.obrelix.reader.ui.view.banner.holder.CBViewHolderCreator;
import com.obrelix.reader.ui.view.banner.listener.OnItemClickListener;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.InternetUtils;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.obrelix.reader.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShelfFragment extends BaseFragment<Object> {
    @BindView(R.id.shelf_recyclerView)
    SCRecyclerView shelfRecyclerView;
    /**
     * Index 0 is the select-all button and index 1 the delete button. Both are handed to
     * ShelfAdapter, and their clicks go to onViewClicked.
     */
    @BindViews({R.id.fragment_novel_all_choose, R.id.shelf_Book_delete_del})
    List<TextView> textViews;
    /**
     * Delete bar that is shown when an item click enters edit mode and hidden again by
     * setCancelDelete.
     */
    @BindView(R.id.shelf_Book_delete_btn)
    public LinearLayout shelfBookDeleteBtn;

    /**
     * Binds the banner views found inside viewHead, not inside the fragment's own layout.
     */
    private ViewHolder viewHolder;

    /**
     * Banner items that were last shown. initBannerAnnounce compares new data against this list to
     * skip an identical rebuild, and onThemeChanged empties it to force one.
     */
    private final List<BaseBookComic> recommendList = new ArrayList<>();

    public ShelfFragment() {
    }

    /**
     * The four views belong to the host and are switched by setEditStatus. firstRecommend is
     * FirstNovelRecommend JSON that is read once by firstRecommend(). Only productType is saved
     * and restored through the Bundle; the views and the JSON are not.
     */
    public ShelfFragment(int productType, View fragment_shelf_sett, View fragment_shelf_set, View fragment_shelf_his,
                         View fragment_shelf_welfare,String firstRecommend) {
        this.productType = productType;
        this.fragment_shelf_sett = fragment_shelf_sett;
        this.fragment_shelf_set = fragment_shelf_set;
        this.fragment_shelf_his = fragment_shelf_his;
        this.fragment_shelf_welfare = fragment_shelf_welfare;
        this.isFirstRecommend=firstRecommend;
    }
    /**
     * Items picked for deletion. deleteBookShelf marks each one uncollected, removes it from both
     * lists and then empties this list.
     */
    public List<Object> checkedBookList = new ArrayList<>();

    /**
     * Time in ms of the last accepted item click, used for the 400 ms debounce below.
     */
    private long ClickTime;
    private String isFirstRecommend;

    /**
     * Action -1 enters edit mode, 1 opens the item and 2 sends the user to the store for this
     * productType. A click is dropped unless more than 400 ms have passed since the last accepted
     * one. Clicks at 1000, 1300 and 1500 are accepted, dropped (300 ms) and accepted (500 ms),
     * because a dropped click does not move ClickTime.
     */
    private final SCOnItemClickListener scOnItemClickListener = new SCOnItemClickListener() {
        @Override
        public void OnItemClickListener(int action, int position, Object book) {
            long clickTime = System.currentTimeMillis();
            // ignore clicks within 400 ms of the previous one
            if (clickTime - ClickTime > 400) {
                ClickTime = clickTime;
                // Stored for every accepted click, whatever the action, and read later by
                // setToTop.
                openPosition = position;
                switch (action) {
                    case -1:
                        // The first argument goes to fragment_shelf_sett and the second to the
                        // other three host views, so this shows sett and hides the rest.
                        setEditStatus(View.VISIBLE, View.GONE);
                        shelfBookDeleteBtn.setVisibility(View.VISIBLE);
                        viewHead.setVisibility(View.GONE);
                        break;
                    case 1:
                        openBook(book);
                        break;
                    case 2:
                        EventBus.getDefault().post(new ToStore(productType));
                        break;
                }
            }
        }

        @Override
        public void OnItemLongClickListener(int action, int position, Object book) {

        }
    };
    /**
     * Index into bookList or comicList that setToTop moves to the front. It is set by accepted
     * clicks and by the RefreshShelfCurrent handler.
     */
    private int openPosition;
    /**
     * Time in ms of the last accepted RefreshShelf event, used for the 200 ms throttle in its
     * handler.
     */
    private long lod_time;

    /**
     * A book is passed directly to ChapterManager. A comic first loads its catalog behind a wait
     * dialog, and ComicLookActivity opens only when that catalog is non-empty; otherwise an error
     * toast is shown. The cast must match productType, or it throws ClassCastException.
     */
    public void openBook(Object bean) {
        if (productType == 1) {
            Book baseBook = (Book) bean;
            ChapterManager.getInstance().openBook(activity, baseBook);
        } else if (productType == 2) {
            Comic baseComic = (Comic) bean;
            WaitDialogUtils.showDialog(activity, 1);
            // The dialog is dismissed in the callback on both outcomes, so it stays up until the
            // catalog answer arrives.
            baseComic.GetCOMIC_catalog(activity, new GetComicCatalogList() {
                @Override
                public void getComicCatalogList(List<ComicChapter> comicList) {
                    WaitDialogUtils.dismissDialog();
                    if (comicList != null && !comicList.isEmpty()) {
                        // The flag is set before putExtra, so it travels with the comic in the
                        // intent.
                        baseComic.isGetChapterBean = 1;
                        Intent intent = new Intent(activity, ComicLookActivity.class);
                        intent.putExtra("baseComic", baseComic);
                        startActivity(intent);
                    } else {
                        MyToast.ToashError(activity, R.string.chapterupdateing);
                    }
                }
            });
        }
    }

    public ShelfAdapter shelfAdapter;
    public int productType;
    /**
     * The adapter's data. Several methods use one index on both this list and bookList or
     * comicList, so the two must hold the same items in the same order.
     */
    public List<Object> objectList;
    /**
     * setCancelDelete leaves edit mode only while this is true.
     */
    public boolean mIsDeletable;
    /**
     * Host views that setEditStatus switches together: sett is shown in edit mode, and the other
     * three are shown outside it.
     */
    private View fragment_shelf_sett;
    private View fragment_shelf_set;
    private View fragment_shelf_his;
    private View fragment_shelf_welfare;
    private View viewHead;
    private View viewHeadNoData;
    /**
     * Only the list that matches productType is created, in initShelfData; the other one stays
     * null.
     */
    private List<Comic> comicList;
    private List<Book> bookList;
    /**
     * Passed to MainHttpTask.getResultString in initData. It is set together with category in
     * initShelfData.
     */
    private String product;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the no-argument constructor leaves productType at 0, and then every branch
        // keyed on 1 or 2 would be skipped, so it is read back here.
        if (savedInstanceState != null) {
            productType = savedInstanceState.getInt("productType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("productType", productType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int initContentView() {
        // Switches on the base fragment's EventBus use, which the @Subscribe handlers below depend
        // on.
        useEventBus = true;
        return R.layout.fragment_shelf;
    }

    /**
     * The order matters. initUI creates viewHeadNoData and viewHolder, which setShelfAdapter and
     * the banner use. initShelfData creates objectList and the typed list that firstRecommend
     * merges into. The adapter is attached last, so it sees the merged list.
     */
    @Override
    public void initView() {
        initUI();
        initShelfData();
        firstRecommend();
        setShelfAdapter();
    }

    /**
     * A new adapter is built on each call, including after a theme change, over the shared
     * objectList. Later edits to that list appear after notifyChangedShelfAdapter.
     */
    public void setShelfAdapter() {
        shelfAdapter = new ShelfAdapter(this,
                activity, objectList, productType, scOnItemClickListener, textViews.get(0), textViews.get(1));
        shelfRecyclerView.setAdapter(shelfAdapter);
        // The empty-shelf prompt is visible only when objectList is empty.
        viewHeadNoData.setVisibility(objectList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Requires setShelfAdapter to have run first, since shelfAdapter is only created there.
     */
    public void notifyChangedShelfAdapter() {
        shelfAdapter.notifyDataSetChanged();
        viewHeadNoData.setVisibility(objectList.isEmpty() ? View.VISIBLE : View.GONE);

    }

    /**
     * The JSON is only parsed when it is non-empty. The loop runs from the last recommendation to
     * the first while inserting at index 0, so the recommendations keep their given order at the
     * top. Items already on the shelf, matched with equals, are skipped. Each new item is marked
     * collected and recommended, stored in ObjectBox and added to the id string.
     */
    public void firstRecommend() {
        if (!TextUtils.isEmpty(isFirstRecommend)) {
            FirstNovelRecommend firstNovelRecommend = HttpUtils.getGson().fromJson(isFirstRecommend, FirstNovelRecommend.class);
            // The ids are built as a comma-led string. Because the loop runs backwards, getBook()
            // = [7, 3] gives ",3,7", and substring(1) turns that into "3,7".
            String book_ids = "";
            String comic_ids = "";
            // Only the list that matches productType is read; the other kind of recommendation is
            // ignored.
            if (productType == 1 && firstNovelRecommend.getBook() != null && !firstNovelRecommend.getBook().isEmpty()) {
                for (int i = firstNovelRecommend.getBook().size() - 1; i >= 0; i--) {
                    Book baseBook = firstNovelRecommend.getBook().get(i);
                    if (!bookList.contains(baseBook)) {
                        baseBook.is_collect = 1;
                        baseBook.isRecommend = true;
                        ObjectBoxUtils.addData(baseBook, Book.class);
                        bookList.add(0, baseBook);
                        book_ids += ("," + baseBook.book_id);
                    }
                }
                // objectList already holds the stored items from initShelfData, so it is emptied
                // before it takes the whole of bookList again, e.g. [X] becomes [A,B,X].
                objectList.clear();
                objectList.addAll(bookList);
            } else if (productType == 2 && firstNovelRecommend.getComic() != null && !firstNovelRecommend.getComic().isEmpty()) {
                for (int i = firstNovelRecommend.getComic().size() - 1; i >= 0; i--) {
                    Comic baseComic = firstNovelRecommend.getComic().get(i);
                    if (!comicList.contains(baseComic)) {
                        baseComic.is_collect = 1;
                        baseComic.isRecommend = true;
                        ObjectBoxUtils.addData(baseComic, Comic.class);
                        comicList.add(0, baseComic);
                        comic_ids += ("," + baseComic.comic_id);
                    }
                }
                objectList.clear();
                objectList.addAll(comicList);
            }

            // The server is told only about items that were actually added. An empty string means
            // every recommendation was already on the shelf, and substring(1) is never reached.
            if (!book_ids.isEmpty()) {
                ShelfOperationUtil.addBeanIntoShelf(activity, 1, book_ids.substring(1), true, false, null);
            }
            if (!comic_ids.isEmpty()) {
                ShelfOperationUtil.addBeanIntoShelf(activity, 2, comic_ids.substring(1), true, false, null);
            }
        }
    }

    /**
     * Each call starts with fresh lists. The stored shelf items are sorted with Collections.sort,
     * so Book and Comic follow their own compareTo order, and then copied into objectList.
     * category is set to the request path for this kind of shelf.
     */
    public void initShelfData() {
        objectList = new ArrayList<>();
        if (productType == 1) {
            bookList = new ArrayList<>();
            product = "ShelfBook";
            category = "/user/book-collect";
            bookList.addAll(ObjectBoxUtils.getBookShelfData());
            Collections.sort(bookList);
            objectList.addAll(bookList);
        } else if (productType == 2) {
            category = "/fav/index";
            comicList = new ArrayList<>();
            product = "ShelfComic";
            comicList.addAll(ObjectBoxUtils.getComicShelfData());
            Collections.sort(comicList);
            objectList.addAll(comicList);
        }
    }


    /**
     * Builds the header that holds both the banner head (viewHead, hidden in edit mode) and the
     * empty-shelf prompt (viewHeadNoData). The prompt's button posts ToStore for this productType.
     * The list can be pulled to refresh but does not load more.
     */
    public void initUI() {
        setupRecyclerView(shelfRecyclerView, RecyclerView.VERTICAL, 3);
        shelfRecyclerView.setLoadingMoreEnabled(false);
        shelfRecyclerView.setPullRefreshEnabled(true);
        // 8 dp on the left and right, 5 dp on top and none at the bottom.
        shelfRecyclerView.setPadding(ImageUtil.dp2px(activity, 8),
                ImageUtil.dp2px(activity, 5), ImageUtil.dp2px(activity, 8), 0);
        View head = LayoutInflater.from(activity).inflate(R.layout.item_shelf_head, null);
        BaseActivity.initNoDataUi(activity, (ImageView) head.findViewById(R.id.fragment_option_noresult_img));
        this.viewHead = head.findViewById(R.id.fragment_Bookshelf_head);
        // ViewHolder binds from viewHead, so the banner and banner layout ids must lie inside
        // fragment_Bookshelf_head.
        viewHolder = new ViewHolder(this.viewHead);
        ((TextView) head.findViewById(R.id.fragment_option_noresult_text)).setText(R.string.shelf_no_data);
        viewHeadNoData = head.findViewById(R.id.fragment_option_noresult);
        TextView textViewTry = head.findViewById(R.id.fragment_option_noresult_try);
        textViewTry.setVisibility(View.VISIBLE);
        textViewTry.setBackground(MyShape.setMyShape(activity, 50, ContextCompat.getColor(activity, R.color.main_color)));
        textViewTry.setTextColor(Color.WHITE);
        textViewTry.setText(R.string.activity_main3);
        shelfRecyclerView.addHeaderView(head);

        textViewTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ToStore(productType));
            }
        });
    }

    /**
     * Select-all is delegated to the adapter, and delete goes through deleteBookShelf.
     */
    @OnClick({R.id.fragment_novel_all_choose, R.id.shelf_Book_delete_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_novel_all_choose:
                shelfAdapter.selectAll();
                break;
            case R.id.shelf_Book_delete_del:
                deleteBookShelf();
                break;
        }
    }

    /**
     * Each checked item is marked uncollected and not recommended, then written back to ObjectBox
     * instead of being deleted there, and its id is added to a comma-led string. The items are
     * then removed from both lists and the adapter is refreshed. The server is notified only when
     * the user is logged in. The wait dialog is dismissed and edit mode is closed at the end
     * whatever happens.
     */
    public void deleteBookShelf() {
        WaitDialogUtils.showDialog(activity, 1);
        StringBuilder stringBuilder = new StringBuilder();
        for (Object o : checkedBookList) {
            if (productType == 1) {
                Book baseBook = (Book) o;
                baseBook.is_collect = 0;
                baseBook.setRecommend(false);
                ObjectBoxUtils.addData(baseBook, Book.class);
                stringBuilder.append(",").append(baseBook.getBook_id());
            } else if (productType == 2) {
                Comic baseComic = (Comic) o;
                baseComic.is_collect = 0;
                baseComic.isRecommend = false;
                ObjectBoxUtils.addData(baseComic, Comic.class);
                stringBuilder.append(",").append(baseComic.getComic_id());
            }
        }
        // removeAll matches with equals, so every element equal to a checked item is removed, not
        // just the first one.
        objectList.removeAll(checkedBookList);
        if (productType == 1) {
            bookList.removeAll(checkedBookList);
        } else if (productType == 2) {
            comicList.removeAll(checkedBookList);
        }
        // Emptied so that the next edit session starts with nothing checked.
        checkedBookList.clear();
        notifyChangedShelfAdapter();

        // With nothing checked the builder is empty and the server has nothing to delete.
        if (UserUtils.isLogin(activity) && stringBuilder.length() > 0) {
            ReaderParams params = new ReaderParams(activity);
            // This cuts the leading comma.
            String book_id = stringBuilder.substring(1);

            if (productType == 1) {
                params.putExtraParams("book_id", book_id);
                // Books and comics are deleted through different paths with different id keys, and
                // a null callback means the response is not handled here.
                HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/collect-del", params.generateParamsJson(), null);
            } else if (productType == 2) {
                params.putExtraParams("comic_id", book_id);
                HttpUtils.getInstance().sendRequestRequestParams(activity, "/fav/del", params.generateParamsJson(), null);
            }
        }
        WaitDialogUtils.dismissDialog();
        // Leaves edit mode only if mIsDeletable is true.
        setCancelDelete();
    }

    /**
     * The first request passes false because itemCount is still 0. The callback then sets
     * itemCount to 1, so later calls pass true.
     */
    @Override
    public void initData() {
        MainHttpTask.getInstance().getResultString(activity, itemCount != 0, product, new MainHttpTask.GetHttpData() {
            @Override
            public void getHttpData(String json) {
                itemCount = 1;
                responseListener.onResponse(json);
            }
        });
    }

    /**
     * An empty response leaves the banner and the shelf as they are.
     */
    @Override
    public void initInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            updateData(json);
        }
    }

    /**
     * The Activity reference is refreshed before it is used to recolour the select-all text. The
     * banner items are copied before recommendList is cleared, because initBannerAnnounce refills
     * recommendList from its argument and would skip an identical set if the list were not empty.
     * A new adapter then picks up the theme.
     */
    public void onThemeChanged() {
        activity = getActivity();
        textViews.get(0).setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ArrayList<BaseBookComic> arrayList = new ArrayList<>(recommendList);
        recommendList.clear();
        initBannerAnnounce(arrayList);
        viewHeadNoData.setVisibility(objectList.isEmpty() ? View.VISIBLE : View.GONE);
        setShelfAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner loops only while the fragment is resumed, and onPause stops it.
        if (viewHolder.fragmentShelfBannerMale != null) viewHolder.fragmentShelfBannerMale.setCanLoop(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewHolder.fragmentShelfBannerMale != null) viewHolder.fragmentShelfBannerMale.setCanLoop(false);
    }

    /**
     * Does nothing until the adapter exists and mIsDeletable is true. It then clears the adapter's
     * delete status, shows the host views again, hides the delete bar and brings the banner head
     * back.
     */
    public void setCancelDelete() {
        if (shelfAdapter != null && mIsDeletable) {
            shelfAdapter.setDelStatus(false);
            setEditStatus(View.GONE, View.VISIBLE);
            if (shelfBookDeleteBtn.getVisibility() == View.VISIBLE)
                shelfBookDeleteBtn.setVisibility(View.GONE);
            viewHead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the item at openPosition to index 0 of both the typed list and objectList. The moved
     * item gets position 10000 and the old first item gets 0, and both are stored. Since the
     * insert shifts the old slot up by one, the removal uses openPosition + 1. With openPosition 2
     * on [A,B,C,D], adding C gives [C,A,B,C,D], and removing index 3 leaves [C,A,B,D].
     */
    public void setToTop() {
        if (productType == 1) {
            Book baseBook = bookList.get(openPosition);
            baseBook.setBookselfPosition(10000);
            ObjectBoxUtils.addData(baseBook, Book.class);
            Book oldFirstBook = bookList.get(0);
            oldFirstBook.setBookselfPosition(0);
            ObjectBoxUtils.addData(oldFirstBook,Book.class);
            bookList.add(0, baseBook);
            bookList.remove(openPosition + 1);
            objectList.add(0, baseBook);
            objectList.remove(openPosition + 1);
        } else if (productType == 2) {
            Comic baseComic = comicList.get(openPosition);
            baseComic.setBookselfPosition(10000);
            ObjectBoxUtils.addData(baseComic, Comic.class);
            Comic oldFirstComic = comicList.get(0);
            oldFirstComic.setBookselfPosition(0);
            ObjectBoxUtils.addData(oldFirstComic,Comic.class);
            comicList.add(0, baseComic);
            comicList.remove(openPosition + 1);
            objectList.add(0, baseComic);
            objectList.remove(openPosition + 1);
        }
    }


    /**
     * The first value is applied to fragment_shelf_sett and the second to the other three views.
     * Callers pass (VISIBLE, GONE) to enter edit mode and (GONE, VISIBLE) to leave it.
     */
    private void setEditStatus(int gone, int visible) {
        fragment_shelf_sett.setVisibility(gone);
        fragment_shelf_set.setVisibility(visible);
        fragment_shelf_his.setVisibility(visible);
        fragment_shelf_welfare.setVisibility(visible);
    }

    /**
     * Parses the bean for productType and rebuilds the banner from recommend_list. When the user
     * is logged in, online and the server list is non-empty, the code checks for a server item
     * missing locally, but only if ShelfOperationUtil allows both the dialog and a sync. If one is
     * missing, the backup dialog is shown and the server list is parked in ShelfOperationUtil for
     * onBackupsRefresh. Otherwise the server data is merged into the matching local items. The
     * adapter is refreshed in every case.
     */
    private void updateData(String json) {
        if (productType == 1) {
            ShelfBookBeen shelfBookBeen = gson.fromJson(json, ShelfBookBeen.class);
            initBannerAnnounce(shelfBookBeen.recommend_list);
            if (UserUtils.isLogin(activity) && InternetUtils.internet(activity)
                    && shelfBookBeen.list != null && !shelfBookBeen.list.isEmpty()) {
                boolean showDialog = false;
                if (ShelfOperationUtil.judgeShowDialog(activity) &&
                        ShelfOperationUtil.isCanSynchronizationShelf(activity)) {
                    // One missing item is enough to ask, so the scan stops at the first one.
                    for (Book baseBook : shelfBookBeen.list) {
                        if (!bookList.contains(baseBook)) {
                            showDialog = true;
                            break;
                        }
                    }
                }
                if (showDialog) {
                    ShelfOperationUtil.getInstance().showBackupDialog(activity);
                    ShelfOperationUtil.getInstance().setBookList(shelfBookBeen.list);
                } else updateBookData(shelfBookBeen.list);
            }
        } else if (productType == 2) {
            ShelfComicBeen shelfComicBeen = gson.fromJson(json, ShelfComicBeen.class);
            initBannerAnnounce(shelfComicBeen.recommend_list);
            if (UserUtils.isLogin(activity) && InternetUtils.internet(activity) &&
                    shelfComicBeen.list != null && !shelfComicBeen.list.isEmpty()) {
                boolean showDialog = false;
                if (ShelfOperationUtil.judgeShowDialog(activity) &&
                        ShelfOperationUtil.isCanSynchronizationShelf(activity)) {
                    for (Comic baseComic : shelfComicBeen.list) {
                        if (!comicList.contains(baseComic)) {
                            showDialog = true;
                            break;
                        }
                    }
                }
                if (showDialog) {
                    ShelfOperationUtil.getInstance().showBackupDialog(activity);
                    ShelfOperationUtil.getInstance().setComicList(shelfComicBeen.list);
                } else updateComicData(shelfComicBeen.list);
            }
        }
        notifyChangedShelfAdapter();
    }

    /**
     * A null or empty list hides the banner and clears recommendList. Otherwise the banner is
     * shown, and it is rebuilt only when the set differs. Stored [A,B] against incoming [B,A]
     * matches on size and containsAll, so nothing is rebuilt, while [A,B] against [A,C] is
     * rebuilt. Each item becomes a PublicIntent whose skip_content holds book_id or comic_id,
     * depending on productType.
     */
    private void initBannerAnnounce(final List<BaseBookComic> bannerList) {
        if (bannerList != null && !bannerList.isEmpty()) {
            viewHolder.fragmentShelfBannerLayout.setVisibility(View.VISIBLE);
            if (recommendList.isEmpty() || recommendList.size() != bannerList.size() ||
                    !recommendList.containsAll(bannerList)) {
                if (!recommendList.isEmpty()) {
                    recommendList.clear();
                }
                recommendList.addAll(bannerList);
                List<PublicIntent> beanList = new ArrayList<>();
                for (BaseBookComic baseBook : bannerList) {
                    PublicIntent baseRecommend = new PublicIntent();
                    if (productType == 1) baseRecommend.skip_content = String.valueOf(baseBook.book_id);
                    else if (productType == 2) baseRecommend.skip_content = String.valueOf(baseBook.comic_id);
                    baseRecommend.content_type = productType;
                    baseRecommend.title = baseBook.name;
                    baseRecommend.desc = baseBook.description;
                    baseRecommend.image = baseBook.cover;
                    beanList.add(baseRecommend);
                }
                // Only with more than one page are the holder creator, the right-aligned
                // indicator, click handling and 5000 ms auto-turning set up. A single page is set
                // with no creator and no click listener.
                if (beanList.size() > 1) {
                    CBViewHolderCreator creator = () -> new ShelfBannerHolderView(productType);
                    viewHolder.fragmentShelfBannerMale.setPages(1, creator, beanList)
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                            .setPageIndicator(0, new int[]{R.mipmap.ic_shelf_no,
                                    R.mipmap.ic_shelf_yes})
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent intent = new Intent();
                                    if (productType == 1) {
                                        intent.setClass(activity, BookInfoActivity.class);
                                        // position indexes bannerList, which has the same order as
                                        // beanList because each item was converted in turn.
                                        intent.putExtra("book_id", bannerList.get(position).book_id);
                                    } else if (productType == 2) {
                                        intent.setClass(activity, ComicInfoActivity.class);
                                        intent.putExtra("comic_id", bannerList.get(position).comic_id);
                                    }
                                    activity.startActivity(intent);
                                }
                            });
                    viewHolder.fragmentShelfBannerMale.startTurning(5000);
                } else {
                    viewHolder.fragmentShelfBannerMale.setPages(1, null, beanList);
                }
            }
        } else {
            recommendList.clear();
            viewHolder.fragmentShelfBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only for the matching productType and only when the item is found on the shelf with
     * equals. The event's object replaces the entry at the same index in both lists and loses its
     * recommended flag. It is lifted to the top unless it is already first, and then the adapter
     * is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBookSelf(RefreshShelfCurrent refreshShelf) {
        if (refreshShelf.productType == productType) {
            if (productType == 1) {
                int index = bookList.indexOf(refreshShelf.book);
                if (index != -1) {
                    refreshShelf.book.isRecommend = false;
                    bookList.set(index, refreshShelf.book);
                    objectList.set(index, refreshShelf.book);
                    if (index != 0) {
                        openPosition = index;
                        setToTop();
                    }
                    notifyChangedShelfAdapter();
                }
            } else if (productType == 2) {
                int index = comicList.indexOf(refreshShelf.comic);
                if (index != -1) {
                    refreshShelf.comic.isRecommend = false;
                    comicList.set(index, refreshShelf.comic);
                    objectList.set(index, refreshShelf.comic);
                    if (index != 0) {
                        openPosition = index;
                        setToTop();
                    }
                    notifyChangedShelfAdapter();
                }
            }

        }
    }

    /**
     * Events for this productType are throttled to one per 200 ms: events at 1000, 1150 and 1250
     * are accepted, dropped and accepted, because a dropped event does not move lod_time. With
     * neither payload the shelf is reloaded through initData. A book payload is checked before a
     * comic payload. The early returns on a null list skip the adapter refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBookSelf(RefreshShelf refreshShelf) {
        if (refreshShelf.getProductType() == productType) {
            long current = System.currentTimeMillis();
            if (current - lod_time < 200) {
                return;
            } else lod_time = current;
            if (refreshShelf.refreshBookSelf == null && refreshShelf.refreshComicShelf == null) {
                initData();
            } else {
                if (refreshShelf.refreshBookSelf != null) {
                    if (bookList == null) {
                        return;
                    }
                    if (refreshShelf.refreshBookSelf.ADD == -1) {
                        // The loop walks a copy, since a batch removes several books from
                        // bookList; objectList loses the same book, matched with equals.
                        for (Book book : new ArrayList<>(bookList)) {
                            if (refreshShelf.refreshBookSelf.Book != null) {
                                if (book.book_id == refreshShelf.refreshBookSelf.Book.book_id) {
                                    bookList.remove(book);
                                    objectList.remove(book);
                                    break;
                                }
                            } else if (refreshShelf.refreshBookSelf.Books != null) {
                                for (int i = 0; i < refreshShelf.refreshBookSelf.Books.size(); i++) {
                                    if (book.book_id == refreshShelf.refreshBookSelf.Books.get(i).book_id) {
                                        bookList.remove(book);
                                        objectList.remove(book);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-empty Books batch takes precedence over Book. A single Book is
                        // added only when it is not already on the shelf by equals.
                        if (refreshShelf.refreshBookSelf.Books != null && !refreshShelf.refreshBookSelf.Books.isEmpty()) {
                            setBookBean(true, refreshShelf.refreshBookSelf);
                        } else if (!bookList.contains(refreshShelf.refreshBookSelf.Book)) {
                            setBookBean(false, refreshShelf.refreshBookSelf);
                        }

                    }
                } else if (refreshShelf.refreshComicShelf != null) {
                    if (comicList == null) {
                        return;
                    }
                    if (refreshShelf.refreshComicShelf.ADD == -1) {
                        // The comic is removed from comicList and objectList at the same index,
                        // which is valid only while the two lists are aligned; in a batch the
                        // index steps back so the comic that moves into its place is checked too.
                        for (int i = 0; i < comicList.size(); i++) {
                            Comic comic = comicList.get(i);
                            if (refreshShelf.refreshComicShelf.baseComic != null) {
                                if (comic.comic_id == refreshShelf.refreshComicShelf.baseComic.comic_id) {
                                    comicList.remove(comic);
                                    objectList.remove(i);
                                    break;
                                }
                            } else if (refreshShelf.refreshComicShelf.baseComics != null) {
                                for (int j = 0; j < refreshShelf.refreshComicShelf.baseComics.size(); j++) {
                                    if (comic.comic_id == refreshShelf.refreshComicShelf.baseComics.get(j).comic_id) {
                                        comicList.remove(comic);
                                        objectList.remove(i);
                                        i--;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-null baseComics list takes the batch path. A single baseComic is
                        // added only when it is not already on the shelf by equals.
                        if (refreshShelf.refreshComicShelf.baseComics != null) {
                            setComicBean(true, refreshShelf.refreshComicShelf);
                        } else if (!comicList.contains(refreshShelf.refreshComicShelf.baseComic)) {
                            setComicBean(false, refreshShelf.refreshComicShelf);
                        }
                    }
                }
                // Reached after every payload path except the early returns, so removals and
                // additions both appear on screen.
                notifyChangedShelfAdapter();
            }
        }
    }

    /**
     * Another component asks this shelf to leave edit mode, which still depends on mIsDeletable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShelfDeleteRefresh(ShelfDeleteRefresh shelfDeleteRefresh) {
        setCancelDelete();
    }

    /**
     * In the first case the server list parked by updateData is merged into the matching local
     * items and then cleared from ShelfOperationUtil. In the other case the whole shelf is
     * reloaded and sorted from ObjectBox. Both lists are refilled in place rather than replaced,
     * keeping objectList the same object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackupsRefresh(ShelfBackupRefresh shelfBackupRefresh) {
        if (!shelfBackupRefresh.isOtherSynchronization) {
            if (productType == 1) {
                updateBookData(ShelfOperationUtil.getInstance().getBookList());
                ShelfOperationUtil.getInstance().clearBookList();
            } else if (productType == 2) {
                updateComicData(ShelfOperationUtil.getInstance().getComicList());
                ShelfOperationUtil.getInstance().clearComicList();
            }
        } else {
            objectList.clear();
            if (productType == 1) {
                bookList.clear();
                bookList.addAll(ObjectBoxUtils.getBookShelfData());
                Collections.sort(bookList);
                objectList.addAll(bookList);
            } else if (productType == 2) {
                comicList.clear();
                comicList.addAll(ObjectBoxUtils.getComicShelfData());
                Collections.sort(comicList);
                objectList.addAll(comicList);
            }

        }
        notifyChangedShelfAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null or empty list does nothing. Each server book found locally by equals is passed with
     * its local match to ShelfOperationUtil.setBook. Server books that are not on the shelf are
     * ignored and nothing is added.
     */
    private void updateBookData(List<Book> baseBooks) {
        if (baseBooks != null && !baseBooks.isEmpty()) {
            for (Book baseBook : baseBooks) {
                int position = bookList.indexOf(baseBook);
                if (position != -1) {
                    ShelfOperationUtil.setBook(baseBook, bookList.get(position));
                }
            }
        }
    }

    /**
     * Mirrors updateBookData for comics through ShelfOperationUtil.setComic.
     */
    private void updateComicData(List<Comic> baseComics) {
        if (baseComics != null && !baseComics.isEmpty()) {
            for (Comic baseComic : baseComics) {
                int position = comicList.indexOf(baseComic);
                if (position != -1) {
                    ShelfOperationUtil.setComic(baseComic, comicList.get(position));
                }
            }
        }
    }

    /**
     * The old first book gets position 0 and the new first book (the first of the batch, or the
     * single book) gets 10000; only these two are written to ObjectBox here. The items are
     * inserted at index 0 of both lists in batch order, so a shelf [X] with batch [A,B] becomes
     * [A,B,X]. One add_shelf event with novel_type 1 is reported for each added book.
     */
    private void setBookBean(boolean isNoSingle, RefreshBookSelf refreshBookSelf) {
        if (!bookList.isEmpty()) {
            Book oldFirstBook = bookList.get(0);
            oldFirstBook.setBookselfPosition(0);
            ObjectBoxUtils.addData(oldFirstBook, Book.class);
        }
        Book baseBook = isNoSingle ? refreshBookSelf.Books.get(0) : refreshBookSelf.Book;
        baseBook.setBookselfPosition(10000);
        ObjectBoxUtils.addData(baseBook, Book.class);
        if (isNoSingle) {
            objectList.addAll(0, refreshBookSelf.Books);
            bookList.addAll(0, refreshBookSelf.Books);
            for (int i = 0; i < refreshBookSelf.Books.size(); i++) {
                Book addedBook = refreshBookSelf.Books.get(i);
                Map<String, Object> params = new HashMap<>();
                params.put("novel_id", addedBook.book_id);
                params.put("novel_type", 1);
                EventReportUtils.EventReport(activity, "add_shelf", params);
            }
        } else {
            objectList.add(0, baseBook);
            bookList.add(0, baseBook);
            Map<String, Object> params = new HashMap<>();
            params.put("novel_id", refreshBookSelf.Book.book_id);
            params.put("novel_type", 1);
            EventReportUtils.EventReport(activity, "add_shelf", params);
        }
    }

    /**
     * Same as setBookBean for comics. The event still uses the key novel_id, but with novel_type
     * 2.
     */
    private void setComicBean(boolean isNoSingle, RefreshComicShelf refreshComicShelf) {
        if (!comicList.isEmpty()) {
            Comic oldFirstComic = comicList.get(0);
            oldFirstComic.setBookselfPosition(0);
            ObjectBoxUtils.addData(oldFirstComic, Comic.class);
        }
        Comic baseComic = isNoSingle ? refreshComicShelf.baseComics.get(0) : refreshComicShelf.baseComic;
        baseComic.setBookselfPosition(10000);
        ObjectBoxUtils.addData(baseComic, Comic.class);
        if (isNoSingle) {
            objectList.addAll(0, refreshComicShelf.baseComics);
            comicList.addAll(0, refreshComicShelf.baseComics);
            for (int i = 0; i < refreshComicShelf.baseComics.size(); i++) {
                Comic addedComic = refreshComicShelf.baseComics.get(i);
                Map<String, Object> params = new HashMap<>();
                params.put("novel_id", addedComic.comic_id);
                params.put("novel_type", 2);
                EventReportUtils.EventReport(activity, "add_shelf", params);
            }
        } else {
            objectList.add(0, baseComic);
            comicList.add(0, baseComic);
            Map<String, Object> params = new HashMap<>();
            params.put("novel_id", refreshComicShelf.baseComic.comic_id);
            params.put("novel_type", 2);
            EventReportUtils.EventReport(activity, "add_shelf", params);
        }
    }

    /**
     * Holds the banner head views. ButterKnife.bind fills the fields from the view passed in, and
     * onResume, onPause and initBannerAnnounce read them.
     */
    public class ViewHolder {
        @BindView(R.id.fragment_Bookshelf_head)
        LinearLayout fragmentBookshelfHead;
        @BindView(R.id.fragment_shelf_banner_male)
        ConvenientBanner fragmentShelfBannerMale;
        @BindView(R.id.fragment_shelf_banner_layout)
        LinearLayout fragmentShelfBannerLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
