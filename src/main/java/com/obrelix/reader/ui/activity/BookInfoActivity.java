/*
 * Shows one or more books in two linked pagers, a top cover gallery and a bottom detail pager,
 * both built over the id list mBookIds. initBookId fills that list from intent extras. initView
 * then sets up the pagers and their listeners, and initData shows a skeleton and, for list pages,
 * requests pages of ids that initInfo merges into the list. Selecting a page in either pager moves
 * defaultIndex, looks up mBook in the bottom adapter's longBookHashMap and refreshes the shelf and
 * read buttons. The toolbar and bottom buttons then act on that mBook: download, read, add to
 * shelf or share.
 */
package com.obrelix.reader.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.eventbus.BookInfoAdEvent;
import com.obrelix.reader.eventbus.RefreshBookSelf;
import com.obrelix.reader.eventbus.RefreshShelf;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookIdsBean;
import com.obrelix.reader.model.Downoption;
import com.obrelix.reader.model.PublicPage;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.adapter.BookInfoBottomAdapter;
import com.obrelix.reader.ui.adapter.BookInfoTopAdapter;
import com.obrelix.reader.ui.dialog.BookDownDialogFragment;
import com.obrelix.reader.ui.link.EventReportUtils;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.ShelfOperationUtil;
import com.obrelix.reader.ui.view.SkeletonView;
import com.obrelix.reader.ui.view.ZoomOutPageTransformer;
import com.obrelix.reader.ui.view.viewpager.ViewPager;
import com.obrelix.reader.ui.view.viewpager2.BaseLinkPageChangeListener;
import com.obrelix.reader.utils.InternetUtils;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.MyShare;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.obrelix.reader.utils.ScreenSizeUtils;
import com.obrelix.reader.utils.SystemUtil;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookInfoActivity extends BaseActivity {
    @BindView(R.id.activity_book_info_layout)
    RelativeLayout layout;
    @BindView(R.id.activity_book_info_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.activity_book_info_scrollview_child_layout)
    LinearLayout scrollViewChildLayout;

    @BindView(R.id.activity_book_info_top_viewpager)
    ViewPager topViewpager;

    @BindView(R.id.activity_book_info_bottom_viewpager)
    ViewPager bottomViewpager;

    @BindView(R.id.activity_book_info_linear_bottom)
    LinearLayout activityBookInfoLinearBottom;

    @BindView(R.id.activity_book_info_toolbar_layout)
    RelativeLayout toolBarLayout;
    @BindView(R.id.activity_book_info_toolbar_title)
    TextView toolBarTitle;
    //返回  下载  分享  加书架
    @BindViews({R.id.activity_book_info_toolbar_back_img, R.id.activity_book_info_toolbar_down_img, R.id.activity_book_info_toolbar_share_img, R.id.activity_Book_info_add_shelf_img})
    List<ImageView> imageViewList;
    @BindViews({R.id.activity_Book_info_add_shelf_tv, R.id.activity_Book_info_start_read})
    List<TextView> textViewList;

    @BindView(R.id.activity_book_info_toolbar_down_layout)
    RelativeLayout activityBookInfoToolbarDownLayout;
    @BindView(R.id.activity_book_info_toolbar_share_layout)
    RelativeLayout activityBookInfoToolbarShareLayout;

    @BindView(R.id.activity_Book_info_start_read_layout)
    FrameLayout bottomStartReadTv;

    /**
     * Both adapters are built in initViewPage over mBookIds, after initBookId may have swapped
     * that list for the one passed in the intent.
     */
    private BookInfoBottomAdapter bookInfoBottomAdapter;
    private BookInfoTopAdapter bookInfoTopAdapter;
    /**
     * Book on the current page, looked up by the id at defaultIndex in the bottom adapter's map;
     * it stays null until that adapter has the book, and click handling checks it.
     */
    private Book mBook;
    private ViewGroup.LayoutParams topViewpagerLayoutParams;
    private BaseLinkPageChangeListener bottomPageChangeListener;
    /**
     * recommendId and cat are sent with each list request when nonzero; when both are zero,
     * getLoadBean never asks for more pages.
     */
    private int recommendId = 0;
    private int cat;
    /**
     * When false, the list holds only the single book from the intent, and setBookCover writes to
     * its index 0.
     */
    private boolean isNeedLoad = false;
    /**
     * When true, the adapters are attached only once the first list reply arrives in initInfo, not
     * in initViewPage.
     */
    private boolean isFromListPage = false;
    private List<BookIdsBean> mBookIds;
    /**
     * Positions whose read count has already been sent; only the keys matter, so each position is
     * reported once.
     */
    private HashMap<Integer, String> showMap;
    private long mBookId;
    /**
     * Index into mBookIds of the page shown; each page selection in either pager overwrites it.
     */
    private int defaultIndex = 0;

    private ZoomOutPageTransformer zoomOutPageTransformer;
    /**
     * Cleared once a reply's page reaches its page count or a reply is empty, which stops
     * getLoadBean from asking again.
     */
    private boolean isEnableLoadMore = true;
    private boolean isLoadMore;
    /**
     * Page number sent as page_num; incremented before each extra request and then replaced by the
     * reply's current_page.
     */
    private int currentPage = 1;

    private SkeletonView.Builder skeleton;
    private List<View> viewList;
    /**
     * Scroll offset past which the toolbar shows the book name; set in initViewPage.
     */
    private int scrollHeight = 0;

    /**
     * immersive and tracking are set before the layout is returned.
     */
    @Override
    public int initContentView() {
        immersive = true;
        tracking = true;
        return R.layout.activity_book_info;
    }

    /**
     * Any BookIdsBean delivered on the main thread closes this page, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(BookIdsBean mBookAndType) {
        finish();
    }

    /**
     * initBookId must run before initViewPage, because the adapters capture mBookIds, and
     * initBookId may add to it or replace it. initViewPage creates the transformer that
     * initListener passes to both link listeners, so their order matters as well.
     */
    @Override
    public void initView() {
        InternetUtils.internett(activity);
        mBookIds = new ArrayList<>();
        mBookId = initBookId();
        showMap = new HashMap<>();
        initViewPage();
        initListener();
        EventReport(mBookId);
        addVisibilityList();
    }

    /**
     * These views are handed to the skeleton in initData as the ones to hide while it shows, so
     * this list must exist before initData runs.
     */
    private void addVisibilityList() {
        viewList = new ArrayList<>();
        viewList.add(activityBookInfoLinearBottom);
        viewList.add(topViewpager);
        viewList.add(bottomViewpager);
        viewList.add(activityBookInfoToolbarDownLayout);
        viewList.add(activityBookInfoToolbarShareLayout);
    }

    /**
     * Sends an "open_info" event with the book id and novel_type 1; the top pager also calls it
     * for each page it selects.
     */
    public void EventReport(long bookId) {
        Map<String, Object> map = new HashMap<>();
        map.put("novel_id", bookId);
        map.put("novel_type", 1);
        EventReportUtils.EventReport(activity, "open_info", map);
    }

    /**
     * The top pager is half the screen wide, with a 3:4 cover shape. For example, a 1080 px screen
     * gives 540 px by 720 px, and scrollHeight becomes 720 px plus 70dp.
     */
    public void initViewPage() {
        topViewpagerLayoutParams = topViewpager.getLayoutParams();
        int screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        topViewpagerLayoutParams.width = screenWidth / 2;
        topViewpagerLayoutParams.height = topViewpagerLayoutParams.width * 4 / 3;
        topViewpager.setLayoutParams(topViewpagerLayoutParams);
        topViewpager.setPageMargin(20);
        scrollHeight = topViewpagerLayoutParams.height + ImageUtil.dp2px(activity, 70);
        setGalleryEffect(topViewpager, ImageUtil.dp2px(activity, 30), ImageUtil.dp2px(activity, 50), 0.8f);
        bookInfoTopAdapter = new BookInfoTopAdapter(activity, mBookIds);
        bookInfoBottomAdapter = new BookInfoBottomAdapter(bottomViewpager, activity, mBookIds);
        // For list pages, the adapters stay unset until initInfo has ids to show.
        if (!isFromListPage) {
            bottomViewpager.setAdapter(bookInfoBottomAdapter);
            topViewpager.setAdapter(bookInfoTopAdapter);
        }
        ShadowDrawable.setShadowDrawable(bottomStartReadTv, ContextCompat.getColor(activity, R.color.main_color),
                ImageUtil.dp2px(activity, 30), ContextCompat.getColor(activity, R.color.main_color_f0e5), ImageUtil.dp2px(activity, 5), ImageUtil.dp2px(activity, 0), ImageUtil.dp2px(activity, 0));
    }

    /**
     * Reads the launch extras and seeds mBookIds. With no book id, the list stays empty. When
     * is_need_load is false, it holds just that book with an empty cover. When loading is needed
     * from a list page, or without a recommend id, the passed book_ids list is used and
     * defaultIndex becomes the position of the opened book.
     */
    public long initBookId() {
        long bookId = intent.getLongExtra("book_id", 0);
        isNeedLoad = intent.getBooleanExtra("is_need_load", false);
        isFromListPage = intent.getBooleanExtra("is_list", false);
        recommendId = intent.getIntExtra("recommend_id", 0);
        cat = intent.getIntExtra("cat", 0);
        currentPage = intent.getIntExtra("current_page", 1);
        defaultIndex = intent.getIntExtra("default_index", 0);
        if (bookId != 0) {
            if (!isNeedLoad) {
                intent.getStringExtra("cover");
                mBookIds.add(new BookIdsBean(bookId, ""));
            } else if (isFromListPage || recommendId == 0) {
                if (intent.getParcelableArrayListExtra("book_ids") != null) {
                    mBookIds = intent.getParcelableArrayListExtra("book_ids");
                }
                if (!mBookIds.isEmpty()) {
                    // Matching uses BookIdsBean equality on a bean built from the id alone;
                    // indexOf gives -1 when the id is not in the list.
                    defaultIndex = mBookIds.indexOf(new BookIdsBean(bookId));
                }
            }
        }
        return bookId;
    }

    private void initListener() {
        // Each scroll of the page re-checks whether the toolbar title should show.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> setScrollY(scrollY));
        // Top pager listener: selecting a cover updates the shared index, resizes the bottom pager
        // to that page, reports "open_info" for the book and posts its ad event.
        BaseLinkPageChangeListener topPageChangeListener = new BaseLinkPageChangeListener(topViewpager, bottomViewpager, activity, zoomOutPageTransformer, true) {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                getLoadBean(position);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                defaultIndex = position;
                setBookInfo();

                // resetHeight and the map lookup below can throw while the list or adapter data is
                // not ready; both are wrapped so the selection still updates the index and
                // buttons.
                try {
                    bottomViewpager.resetHeight(position);
                } catch (Exception e) {

                }

                try {
                    mBook = bookInfoBottomAdapter.longBookHashMap.get(mBookIds.get(defaultIndex).getBook_id());
                    if (mBook != null) {
                        EventReport(mBook.getBook_id());
                        EventBus.getDefault().post(new BookInfoAdEvent(mBook.getBook_id()));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        };
        topViewpager.addOnPageChangeListener(topPageChangeListener);

        // The bottom pager listener differs from the top one: it sends the read count once per
        // position instead of "open_info", and its ad event uses the mBook that setBookInfo just
        // looked up.
        bottomPageChangeListener = new BaseLinkPageChangeListener(bottomViewpager, topViewpager, activity, zoomOutPageTransformer, false) {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Scrolling either pager may trigger loading of the next page.
                getLoadBean(position);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                defaultIndex = position;
                setBookInfo();
                //重置高度 使全部卡片重绘
                bottomViewpager.resetHeight(0);
                judgeFirstShow(position);
                if (mBook != null) {
                    EventBus.getDefault().post(new BookInfoAdEvent(mBook.getBook_id()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

        };
        bottomViewpager.addOnPageChangeListener(bottomPageChangeListener);
    }

    /**
     * 上传阅读数运算
     *
     * @param position
     */
    private void judgeFirstShow(int position) {
        // Callers set defaultIndex to position just before this, so the key and the reported index
        // match. For example, selecting page 3 twice sends one stat request.
        if (!showMap.containsKey(position)) {
            upReadNum(defaultIndex);
            showMap.put(position, "");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        setBookInfo();
    }

    @OnClick({R.id.activity_book_info_toolbar_back_layout, R.id.activity_book_info_toolbar_share_layout, R.id.activity_book_info_toolbar_down_layout, R.id.activity_Book_info_add_shelf_layout, R.id.activity_Book_info_start_read_layout})
    public void getEvent(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - timestamp) > 400) {
            timestamp = currentTimeMillis;
            if (v.getId() == R.id.activity_book_info_toolbar_back_layout) {
                finish();
            } else {
                if (mBook == null) {
                    mBook = bookInfoBottomAdapter.longBookHashMap.get(mBookIds.get(defaultIndex).getBook_id());
                }
                if (mBook == null || mBook.name == null) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.activity_book_info_toolbar_down_layout:
                        openDownDialog();
                        break;
                    case R.id.activity_Book_info_start_read_layout:
                        startReading();
                        break;
                    case R.id.activity_Book_info_add_shelf_layout:
                        addBookShelf();
                        break;
                    case R.id.activity_book_info_toolbar_share_layout:
                        //点击分享
                        new MyShare(activity).setFlag(1).setId(mBook.getBook_id()).Share();
                        break;
                }
            }
        }
    }

    /**
     * Guard that is set while a book is being opened, so a nested second open is skipped; it is
     * cleared right after openBook returns.
     */
    public boolean onclickTwo = false;

    /**
     * When launched from the reader, this only finishes, which leads back to that reader. In every
     * other case, the locally stored chapter position is copied onto mBook before opening it, so
     * reading resumes where it stopped.
     */
    public void startReading() {
        if (intent.getStringExtra("From") != null) {
            if (intent.getStringExtra("From").equals("ReadActivity")) {
                activity.finish();
            } else {
                if (!onclickTwo) {
                    onclickTwo = true;
                    Book bookById = ObjectBoxUtils.getBook(mBook.book_id);
                    if (bookById != null) {
                        mBook.current_chapter_displayOrder = bookById.current_chapter_displayOrder;
                        mBook.current_chapter_id = bookById.current_chapter_id;
                    }
                    ChapterManager.getInstance().openBook(activity, mBook);
                    onclickTwo = false;
                }
            }
        } else {
            if (!onclickTwo) {
                onclickTwo = true;
                Book bookById = ObjectBoxUtils.getBook(mBook.book_id);
                if (bookById != null) {
                    mBook.current_chapter_displayOrder = bookById.current_chapter_displayOrder;
                    mBook.current_chapter_id = bookById.current_chapter_id;
                }
                ChapterManager.getInstance().openBook(activity, mBook);
                onclickTwo = false;
            }
        }

    }

    /**
     * Only a book with is_collect 0 is added. The button changes to its added look, the adapter is
     * told, the book is stored locally, the shelf is told to refresh and the shelf change is
     * synced through ShelfOperationUtil. A book already on the shelf is left as it is.
     */
    public void addBookShelf() {
        if (mBook.is_collect != 0) {
            //已加书架
        } else {
            //添加书架
            textViewList.get(0).setText(LanguageUtil.getString(this, R.string.BookInfoActivity_jiarushujias));
            MyToast.ToashSuccess(activity, LanguageUtil.getString(this, R.string.BookInfoActivity_jiarushujias));
            imageViewList.get(3).setImageResource(R.mipmap.icon_book_info_added);
            textViewList.get(0).setText(LanguageUtil.getString(activity, R.string.BookInfoActivity_jiarushujias));
            textViewList.get(0).setTextColor(Color.parseColor("#9a9899"));
            mBook.is_collect = 1;
            if (bookInfoBottomAdapter != null) {
                bookInfoBottomAdapter.addShelf(mBook.book_id);
            }
            //保存到书架
            ObjectBoxUtils.addData(mBook, Book.class);
            //通知书架刷新
            EventBus.getDefault().post(new RefreshShelf(1, new RefreshBookSelf(mBook, 1)));
            ShelfOperationUtil.addBeanIntoShelf(activity, 1, String.valueOf(mBook.book_id), true, false, null);
        }
    }

    /**
     * Download options are fetched first; the dialog is shown only in the callback, with those
     * options.
     */
    public void openDownDialog() {
        //下载对话框
        BookDownDialogFragment.getDownBookChapters(activity, mBook, null, new BookDownDialogFragment.OnGetDownOptions() {
            @Override
            public void onOptions(List<Downoption> downoptions) {
                BookDownDialogFragment dialog = new BookDownDialogFragment(activity, mBook, null, downoptions);
                dialog.show(getSupportFragmentManager(), "BookDownDialogFragment");
            }
        });
    }

    /**
     * The title appears once the scroll reaches scrollHeight, the cover height plus 70dp. With no
     * book loaded yet, the title is left as it is.
     */
    private void setScrollY(int scrollY) {
        if (mBook != null) {
            if (scrollY >= scrollHeight) {
                toolBarTitle.setText(mBook.name);
                toolBarTitle.setVisibility(View.VISIBLE);
            } else {
                toolBarTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Depends on topViewpagerLayoutParams and viewList from initView. The skeleton cover is sized
     * to match the real top pager, so the swap from skeleton to content doesn't shift the layout.
     */
    @Override
    public void initData() {
        View skeletonView = layoutInflater.inflate(R.layout.skeleton_fragment_book_info_content, layout, false);
        View skeletonCover = skeletonView.findViewById(R.id.skeleton_book_info_cover);
        ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) skeletonCover.getLayoutParams();
        coverParams.height = topViewpagerLayoutParams.height;
        coverParams.width = topViewpagerLayoutParams.width;
        coverParams.topMargin = ImageUtil.dp2px(activity, 20);
        skeletonCover.setLayoutParams(coverParams);
        skeleton = SkeletonView.Builder.newInstance(this)
                .setRealRootView(scrollViewChildLayout)
                .setTemListHide(viewList)
                .load(skeletonView)
                .show();
        // Single-book pages need no list request: the skeleton goes after 2 s, and the ad event
        // for the launched id is posted after the same delay.
        if (!isFromListPage) {
            skeleton.hide(2000);
            MyToast.setDelayedHandle(2000, new MyToast.DelayedHandle() {
                @Override
                public void handle() {
                    EventBus.getDefault().post(new BookInfoAdEvent(mBookId));
                }
            });
            return;
        }
        // Every list reply is read as a first load (count 0), a later page too: initInfo then puts
        // the pagers back on defaultIndex, the page shown, after setAdapter has reset them to 0.
        count = 0;
        readerParams = new ReaderParams(activity);
        // recommend_id and cat are only sent when nonzero, while page_num is always sent.
        if (recommendId != 0)
            readerParams.putExtraParams("recommend_id", recommendId);
        readerParams.putExtraParams("page_num", currentPage);
        if (cat != 0) {
            readerParams.putExtraParams("cat", cat);
        }
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/book-info-list", readerParams.generateParamsJson(), responseListener);
    }

    /**
     * Called on every scroll frame of either pager. It asks for the next page only when the user
     * reaches the last loaded book at or past the start index, and only for recommend or category
     * lists. isLoadMore keeps a second request from starting before the first answers. The
     * count = 1 set here is reset to 0 by initData.
     */
    private void getLoadBean(int position) {
        count = 1;
        // A list holding a single book never loads more, nor does an empty one.
        if (isEnableLoadMore && mBookIds != null && !mBookIds.isEmpty() && mBookIds.size() != 1) {
            if (recommendId == 0 && cat == 0) {
                return;
            }
            // Only reaching the last loaded id counts, and only at or after the page the user
            // started on. For example, with 10 ids and a start index of 2, settling on position 9
            // asks for page 2.
            if (position >= defaultIndex && (position == mBookIds.size() - 1)) {
                if (isLoadMore) {
                    return;
                }
                currentPage++;
                isLoadMore = true;
                initData();
            }
        }
    }

    /**
     * Handles the list reply. Ids already held are skipped, so pages that overlap add no
     * duplicates. The adapters are set again so the pagers pick up the grown list. More pages are
     * asked for while the reply's page is below its page count; an empty reply ends that.
     */
    @Override
    public void initInfo(String result) {
        if (!TextUtils.isEmpty(result)) {
            BookInfoMoreId bookList = HttpUtils.getGson().fromJson(result, BookInfoMoreId.class);
            // For example, a reply with current_page 2 and total_page 5 keeps loading enabled,
            // while 5 of 5 stops it.
            currentPage = bookList.current_page;
            for (BookIdsBean item : bookList.list) {
                if (!mBookIds.contains(item)) {
                    mBookIds.add(item);
                }
            }
            isEnableLoadMore = bookList.current_page < bookList.total_page;
            //先设置适配器在获取 详情
            bottomViewpager.setAdapter(bookInfoBottomAdapter);
            topViewpager.setAdapter(bookInfoTopAdapter);
            // The offscreen limit equals the list size, so every loaded page stays built in both
            // pagers.
            topViewpager.setOffscreenPageLimit(mBookIds.size());
            bottomViewpager.setOffscreenPageLimit(mBookIds.size());
            // count is 0 after every initData: the pagers go back to the page shown, and the ad
            // event for it is posted again (its page loads an ad only once).
            if (count == 0) {
                setDefaultIndex();
                MyToast.setDelayedHandle(2000, new MyToast.DelayedHandle() {
                    @Override
                    public void handle() {
                        // The ad event uses defaultIndex as it stands when the 2 s delay ends, so
                        // it follows any page change made meanwhile.
                        EventBus.getDefault().post(new BookInfoAdEvent(mBookIds.get(defaultIndex).getBook_id()));
                    }
                });
            }
            skeleton.hide(600);
        } else {
            isEnableLoadMore = false;
        }
        // Cleared on both a filled and an empty reply, which lets the next scroll to the end ask
        // again.
        isLoadMore = false;
    }

    /**
     * A failed list request takes its skeleton away again, so the books already loaded show.
     */
    @Override
    public void errorInfo(String errorMessage) {
        super.errorInfo(errorMessage);
        skeleton.hide(600);
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(activity));
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        toolBarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        toolBarTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(imageViewList.get(0), ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(imageViewList.get(1), ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(imageViewList.get(2), ColorsUtil.getFontWhiteOrBlackColor(activity));
        bookInfoBottomAdapter.onThemeChanged(SystemUtil.isAppDarkMode(activity));
    }

    /**
     * Stores the transformer in a field because both link listeners receive it in initListener, so
     * this must run first.
     */
    private void setGalleryEffect(ViewPager viewPager, int pageMargin, int pageWidth, float scale) {
        zoomOutPageTransformer = new ZoomOutPageTransformer();
        viewPager.setPageTransformer(true, zoomOutPageTransformer);
    }

    /**
     * If the lookup throws, mBook keeps its previous value and the buttons show that book.
     * is_collect 1 gives the greyed added state, and any other value gives the add state. is_read
     * 0 shows "start reading", and any other value shows "continue reading".
     */
    public void setBookInfo() {
        try {
            mBook = bookInfoBottomAdapter.longBookHashMap.get(mBookIds.get(defaultIndex).getBook_id());
        } catch (Exception e) {

        }
        if (mBook != null) {
            if (mBook.is_collect == 1) {
                imageViewList.get(3).setImageResource(R.mipmap.icon_book_info_added);
                textViewList.get(0).setText(LanguageUtil.getString(activity, R.string.BookInfoActivity_jiarushujias));
                textViewList.get(0).setTextColor(Color.parseColor("#9a9899"));
            } else {
                imageViewList.get(3).setImageResource(R.mipmap.icon_book_info_add);
                textViewList.get(0).setText(LanguageUtil.getString(activity, R.string.BookInfoActivity_jiarushujia));
                textViewList.get(0).setTextColor(Color.parseColor("#ff9966"));
            }
            if (mBook.is_read == 0) {
                textViewList.get(1).setText(LanguageUtil.getString(activity, R.string.BookInfoActivity_startyuedu));
            } else {
                textViewList.get(1).setText(LanguageUtil.getString(activity, R.string.ReadHistoryFragment_goon_read));
            }
        }
    }

    /**
     * Only in single-book mode, where the one id sits at index 0, does this store the cover and
     * pass it to the top adapter.
     */
    public void setBookCover(BookIdsBean bookCover) {
        if (!isNeedLoad) {
            mBookIds.get(0).setCover(bookCover.getCover());
            bookInfoTopAdapter.setBookInfoCover(bookCover.getCover());
        }
    }


    /**
     * 从详情页初始化即选中的点击按钮进入的详情
     */
    public void setDefaultIndex() {
        bottomViewpager.setCurrentItem(defaultIndex);
        judgeFirstShow(defaultIndex);
        setBookInfo();
    }

    /**
     * Posts the book id at index i to "/stat/book-info"; the reply and any error are only logged.
     */
    private void upReadNum(int i) {
        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("book_id", mBookIds.get(i).getBook_id());
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/stat/book-info", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String s) {

                MyToast.Log("上传阅读测试" + s);
            }

            @Override
            public void onErrorResponse(String s) {
                MyToast.Log("上传阅读测试error" + s);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bookInfoBottomAdapter != null) {
            if (bookInfoBottomAdapter.apiData != null && !bookInfoBottomAdapter.apiData.isEmpty()) {
                bookInfoBottomAdapter.apiData.clear();
                bookInfoBottomAdapter.apiData = null;
            }
        }
    }

    /**
     * Gson target for a list reply: the page fields come from PublicPage, and the book ids arrive
     * in list.
     */
    public static class BookInfoMoreId extends PublicPage {
        public List<BookIdsBean> list;
    }

    public boolean isFirstPos = true;
}
