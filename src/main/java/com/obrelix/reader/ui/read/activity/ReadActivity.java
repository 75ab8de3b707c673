/*
 * Runs the book reader screen, which shows a chapter either in a paged view (mPvPage, driven by
 * mPageLoader) or in a vertical scroll list (recyclerView, fed by readBookVerAdapter over the
 * shared bookTxtPageList), with initPageMode choosing the path. initView sets up screen chrome,
 * dialogs and reward progress, and initData builds the page loader, the scroll adapter, the ad
 * sizes and the touch listeners. The first chapter then opens through loadPageAd or
 * startScrollPageMode. Taps toggle a top and bottom menu whose seek bar and skip buttons jump
 * between chapters, and the reading position is saved with saveRecord or saveBook before leaving,
 * pausing or opening other screens. EventBus subscribers reload pages, update counts, finish
 * purchases and rebuild ads in response to events posted elsewhere.
 */
package com.obrelix.reader.ui.read.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.eventbus.AdStatusRefresh;
import com.obrelix.reader.eventbus.BookBottomTabRefresh;
import com.obrelix.reader.eventbus.BookCatalogMarkRefresh;
import com.obrelix.reader.eventbus.RefreshBookInfo;
import com.obrelix.reader.eventbus.RefreshBookInfoStatusBar;
import com.obrelix.reader.eventbus.RefreshBookSelf;
import com.obrelix.reader.eventbus.RefreshMine;
import com.obrelix.reader.eventbus.RefreshPageFactoryChapter;
import com.obrelix.reader.eventbus.RefreshShelf;
import com.obrelix.reader.eventbus.RewardRefresh;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookChapter;
import com.obrelix.reader.model.BookMarkBean;
import com.obrelix.reader.model.Downoption;
import com.obrelix.reader.model.ReadHistory;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.activity.BookCatalogMarkActivity;
import com.obrelix.reader.ui.activity.BookEndRecommendActivity;
import com.obrelix.reader.ui.activity.CommentActivity;
import com.obrelix.reader.ui.bwad.TTAdShow;
import com.obrelix.reader.ui.dialog.BookDownDialogFragment;
import com.obrelix.reader.ui.dialog.BookPurchaseDialog;
import com.obrelix.reader.ui.dialog.PublicDialog;
import com.obrelix.reader.ui.fragment.BookCatalogFragment;
import com.obrelix.reader.ui.fragment.BookMarkFragment;
import com.obrelix.reader.ui.fragment.RewardFragment;
import com.obrelix.reader.ui.read.adapter.ReadBookVerAdapter;
import com.obrelix.reader.ui.read.dialog.AutoProgress;
import com.obrelix.reader.ui.read.dialog.AutoSettingDialog;
import com.obrelix.reader.ui.read.dialog.ReadHeadMoreDialog;
import com.obrelix.reader.ui.read.dialog.SettingDialog;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.ui.read.manager.ReadSettingManager;
import com.obrelix.reader.ui.read.manager.TouchListener;
import com.obrelix.reader.ui.read.page.PageMode;
import com.obrelix.reader.ui.read.page.PageStyle;
import com.obrelix.reader.ui.read.page.PageView;
import com.obrelix.reader.ui.read.page.TxtPage;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.PublicStaticMethod;
import com.obrelix.reader.ui.utils.ShelfOperationUtil;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.ui.view.drawer.DrawerWithViewPagerLayout;
import com.obrelix.reader.ui.view.reward.RewardProgressLayout;
import com.obrelix.reader.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.obrelix.reader.ui.view.seekBar.DragSeekBar;
import com.obrelix.reader.ui.view.viewpager.FreedomViewpagerAdapter;
import com.obrelix.reader.utils.InternetUtils;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.obrelix.reader.utils.ScreenSizeUtils;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.SystemUtil;
import com.obrelix.reader.utils.UserUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Reads many fields it does not declare, such as baseBook, mBookId, config, initPageMode, mHeight,
 * screenWidth, isNotchEnable and the ad fields, all from BaseReadActivity.
 */
public class ReadActivity extends BaseReadActivity {

    //当前是否在显示阅读设置
    private Boolean isShow = false;

    /**
     * Holds 30dp in pixels and is used twice: as the side margin subtracted from the screen width
     * for the center ad, and as the overlap kept when a tap scrolls the list by one screen.
     */
    private int sideMarginPx;
    //底部跳转按钮
    @BindViews({R.id.book_read_bottom_skip_last,R.id.book_read_bottom_skip_next})
    List<TextView> readTextViews;
    /**
     * Order matters: index 5 is the day/night toggle icon that initDayOrNight swaps and tints,
     * while showReadSetting tints all eight icons with the menu text color.
     */
    @BindViews({R.id.activity_read_top_back_image,R.id.toolbar_into_reward_image,R.id.toolbar_into_down_image,R.id.toolbar_into_more_image,R.id.book_read_bottom_directory_image,R.id.activity_read_change_day_night,R.id.book_read_bottom_setting_image,R.id.book_read_bottom_comment_image})
    List<ImageView> readImageViews;
    /**
     * Index 0 is the reward entry, 1 download and 2 more. initNotchEnableUi hides index 0 unless
     * the reward switch is 1, and initData hides all three for book ids above LOCAL_BOOKID.
     */
    @BindViews({R.id.toolbar_into_reward,R.id.toolbar_into_down,R.id.toolbar_into_more})
    List<RelativeLayout> readToolBarLayouts;
    @BindView(R.id.activity_read_top_menu)
    View activity_read_top_menu;
    @BindView(R.id.activity_read_bottom_view)
    View activity_read_bottom_view;
    @BindView(R.id.book_read_bottom_skip_layout)
    View book_read_bottom_skip_layout;
    @BindView(R.id.book_read_bottom_skip_seekBar_layout) LinearLayout readBottomSeekLayout;
    @BindView(R.id.book_read_bottom_option_layout) ConstraintLayout readBottomBtnLayout;
    @BindView(R.id.book_read_bottom_add_collect_layout) LinearLayout readAddCollectLayout;
    @BindView(R.id.book_read_bottom_add_collect_title) TextView readAddCollectText;
    //---------------------
    @BindView(R.id.activity_read_firstread)
    View activity_read_firstread;

    @BindView(R.id.auto_read_progress_bar) ProgressBar auto_read_progress_bar;

    /**
     * Custom page view for paged mode; initView copies it into mPageView, and it hands out
     * mPageLoader through getPageLoader.
     */
    @BindView(R.id.read_PageView) public PageView mPvPage;//自定义pageview

    //---------------------
    @BindView(R.id.read_rewardProgressLayout) public RewardProgressLayout rewardProgressLayout;
    //---------------------
    private SettingDialog mSettingDialog; //设置弹窗
    /**
     * Created in initDialog and linked to mSettingDialog; touch handlers show it when a tap lands
     * during auto reading.
     */
    public AutoSettingDialog mAutoSettingDialog;//自动阅读设置弹窗
    //---------------------
    public @BindView(R.id.frameLayout_ad_cache) FrameLayout frameLayout_ad_cache;
    //底部大条广告
    @BindView(R.id.activity_read_buttom_ad_layout) public FrameLayout adLayout;
    //加载动画
    @BindView(R.id.book_read_load_image) public ImageView bookReadLoad;
    /**
     * Taken lazily from bookReadLoad's drawable on the first startBookReadLoad call; the cast
     * expects that drawable to be an AnimationDrawable.
     */
    private AnimationDrawable animationDrawable;

    //电量布局
    @BindView(R.id.read_pageView_battery_layout) public ConstraintLayout batteryLayout;

    /**
     * Container of the paged view; loadPageAd makes it visible in paged mode and INVISIBLE in
     * scroll mode.
     */
    @BindView(R.id.read_pageView_layout) public RelativeLayout pageViewLayout;

    //---------------------
    @BindViews({R.id.read_SCRecyclerView_layout, R.id.read_SCRecyclerView_top_Layout})
    public List<RelativeLayout> scRecyclerViewLayouts;
    //---------------------
    @BindView(R.id.read_smartRefreshLayout) SmartRefreshLayout refreshLayout;
    //---------------------
    @BindView(R.id.read_recyclerView) public RecyclerView recyclerView;
    /**
     * Height of the scroll area in pixels, computed in initRecyclerView; it also sets the tap
     * zones and the per-tap scroll distance in the recycler touch listener.
     */
    private int recyclerViewHeight;
    /**
     * Half of AD_H, set in initAd and passed to the page loader's initAD as the center ad's actual
     * height.
     */
    private int adHeight;

    //---------------------
    @BindViews({R.id.book_read_bottom_skip_title, R.id.book_read_bottom_skip_progress})
    List<TextView> seekBarTips;

    @BindViews({R.id.book_read_bottom_skip_last_load, R.id.book_read_bottom_skip_next_load})
    List<AVLoadingIndicatorView> skipLoad;
    //---------------------
    @BindView(R.id.book_read_bottom_skip_seekBar)
    DragSeekBar skipSeekBar;
    /**
     * Chapter index chosen while dragging the seek bar and read in onStop. It starts at 0 and
     * keeps its last value whenever onProgressChanged skips its update.
     */
    private int skipChapterIndex;
    //----------------------
    protected boolean rewardPositive = false;

    /**
     * Holds the catalog (index 0) and bookmark (index 1) fragments of the drawer pager; it is
     * cleared when the drawer closes, and openDrawerLayout and the order-toggle click both check
     * whether it is empty.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    @BindView(R.id.activity_read_left_drawer_layout)
    LinearLayoutCompat drawerContentLayout;

    @BindView(R.id.activity_read_drawer_layout)
    DrawerWithViewPagerLayout drawerLayout;

    @BindViews({R.id.activity_read_left_drawer_catalog_mark_name, R.id.activity_read_left_drawer_catalog_mark_author,R.id.activity_read_left_drawer_catalog_mark_status})
    List<TextView> drawerLayoutTextList;

    @BindView(R.id.activity_read_left_drawer_catalog_mark_cover)
    ImageView drawerLayoutCover;

    @BindView(R.id.activity_read_left_drawer_catalog_mark_smartTabLayout)
    SmartTabLayout drawerLayoutSmartTabLayout;

    @BindView(R.id.activity_read_left_drawer_catalog_mark_viewPager)
    ViewPager viewPager;

    @BindView(R.id.activity_read_left_drawer_catalog_mark_img)
    ImageView drawerLayoutImg;

    /**
     * Pager adapter over fragmentList; openDrawerLayout refills it with update(baseBook) after the
     * list has been cleared.
     */
    private FreedomViewpagerAdapter freedomViewpagerAdapter;

    //判断是否点击移动----------------
    private int mStartX,mStartY;
    /**
     * Becomes true once a gesture moves past the touch slop after ACTION_DOWN; ACTION_UP treats
     * the gesture as a tap only while it is still false.
     */
    private boolean isClickMove = false;

    /**
     * Pattern "0.0" formats with one decimal, so 50 becomes "50.0"; the plain string "100" comes
     * only from the literal branches, never from this formatter.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.0");

    @Override
    protected void initTheme() {
        // Stores this instance as the Context used by dialogs, toasts and utilities throughout the
        // class.
        this.activity = this;
    }

    @Override
    public void startHttp() {

    }

    @Override
    public void initView() {
        // Points the base class's page view reference at the same bound PageView.
        mPageView = mPvPage;

        sideMarginPx = ImageUtil.dp2px(activity, 30f);//30dp
        //第一次打开阅读界面提示
        showFirstTimeGuide();
        initNotchEnableUi();
        initDialog();
        initDayOrNight();
        //处理打赏进度
        initRewardProgress();
        // chapterId stays 0 when baseBook is null, so the read log is still posted, just without a
        // chapter.
        long chapterId = 0L;
        if (baseBook != null){
            chapterId = baseBook.current_chapter_id;
        }
        // 发送阅读日志
        ReadHistory.postReadLog(activity, 1, mBookId, chapterId);

        //控制seekBar
        if (baseBook != null) {
            // Makes seek bar progress a zero-based chapter index; for 120 chapters the range is 0
            // to 119.
            skipSeekBar.setMaxProgress(baseBook.total_chapter - 1);
        }


    }


    /**
     * 初始化dialog类
     */
    public void initDialog() {
        // Both dialogs are created once here; the settings button later replaces mSettingDialog
        // with a fresh instance each time it is pressed.
        mSettingDialog = new SettingDialog(this);
        mAutoSettingDialog = new AutoSettingDialog(this);
        mAutoSettingDialog.setSettingDialog(mSettingDialog);
    }

    /**
     * 初始化刘海屏、深色模式和打赏相关界面
     */
    public void initNotchEnableUi() {

        // The reward entry shows only when the reward switch equals exactly 1.
        readToolBarLayouts.get(0).setVisibility(Constant.getRewardSwitch(activity) != 1 ? View.GONE : View.VISIBLE);


        book_read_bottom_skip_layout.setBackground(MyShape.setMyShape(activity, 2, ContextCompat.getColor(activity, R.color.black_alpha_62)));

        //是否是刘海屏
        if (isNotchEnable == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity_read_top_menu.getLayoutParams();
            layoutParams.height = ImageUtil.dp2px(this, 70f);
            activity_read_top_menu.setLayoutParams(layoutParams);
        }else {
            if (Constant.USE_WithDraw()){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rewardProgressLayout.getLayoutParams();
                layoutParams.topMargin = isNotchEnable + ImageUtil.dp2px(activity, 5);
                rewardProgressLayout.setLayoutParams(layoutParams);
            }
        }

        // One device model, matched by exact string, gets 12dp left and right margins on the
        // battery layout.
        if (SystemUtil.getSystemModel().equals("Redmi Note 7")){
            RelativeLayout.LayoutParams batteryLayoutParams = (RelativeLayout.LayoutParams) batteryLayout.getLayoutParams();
            batteryLayoutParams.leftMargin = batteryLayoutParams.rightMargin = ImageUtil.dp2px(activity,12);
            batteryLayout.setLayoutParams(batteryLayoutParams);
        }

        // In night mode the banner background uses the night style; otherwise it uses the current
        // page style.
        if (config.isNightMode()){//深色模式
            setBannerAdLayout(PageStyle.NIGHT);
        }else {
            setBannerAdLayout(config.getPageStyle());
        }
    }

    /**
     * 第一次阅读时显示提示信息
     */
    public void showFirstTimeGuide() {
        // "FirstRead" defaults to "yes", so the guide appears on the first open; "no" is stored
        // before the guide is shown, so it never appears again even if it is not tapped away.
        String isFirst = ShareUtils.getString(this, "FirstRead", "yes");
        if (isFirst.equals("yes")) {
            ShareUtils.putString(this, "FirstRead", "no");
            activity_read_firstread.setVisibility(View.VISIBLE);
            activity_read_firstread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity_read_firstread.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 控制打开的时候显示进度条
     */
    private void initRewardProgress() {

        if (!Constant.USE_WithDraw()){
            rewardProgressLayout.setVisibility(View.GONE);
        }else {
            rewardProgressLayout.setVisibility(View.VISIBLE);
        }

        // The layout reports its state through these callbacks, and rewardPositive keeps that
        // state for later onClick and onPause calls.
        rewardProgressLayout.setProgressInterface(new RewardProgressLayout.RewardProgressInterface() {
            @Override
            public void positive() {
                rewardPositive = true;
            }

            @Override
            public void negative() {
                rewardPositive = false;
            }
        });

        // post defers startProgress until the view has been attached and laid out; logged-out
        // users skip progress and keep rewardPositive false.
        if (UserUtils.isLogin(activity)) {
            rewardProgressLayout.post(() -> rewardProgressLayout.startProgress(false, activity));
        } else {
            rewardPositive = false;
        }
    }

    private void initDrawerLayout(){
        // Locked closed, so swiping cannot open the drawer; only openDrawer in code can.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if (baseBook != null) {
            MyGlide.GlideImageNoSize(activity, baseBook.cover, drawerLayoutCover);
            drawerLayoutTextList.get(0).setText(baseBook.name);
            drawerLayoutTextList.get(1).setText(baseBook.author);
            drawerLayoutTextList.get(2).setText(baseBook.author);
        }

        // Order matters: the order-toggle click casts index 0 to BookCatalogFragment.
        fragmentList.add(new BookCatalogFragment(baseBook,true));
        fragmentList.add(new BookMarkFragment(baseBook,true));

        freedomViewpagerAdapter = new FreedomViewpagerAdapter(activity, getSupportFragmentManager(),fragmentList);

        viewPager.setAdapter(freedomViewpagerAdapter);
        drawerLayoutSmartTabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Works for exactly two tabs: 1 - position is the other tab, so selecting tab 1
                // colors tab 1 main_color and tab 0 black_3.
                setSmartTabLayoutTextView(position, R.color.main_color);
                setSmartTabLayoutTextView(1 - position, R.color.black_3);

                // The sort toggle image applies only to the catalog tab, so it is hidden on the
                // bookmark tab.
                drawerLayoutImg.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer drops both fragments and notifies the adapter, so each open
                // rebuilds them through openDrawerLayout.
                super.onDrawerClosed(drawerView);
                fragmentList.clear();
                freedomViewpagerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setSmartTabLayoutTextView(int position, int colorId) {

        if (drawerLayoutSmartTabLayout == null) {
            return;
        }

        // getTabAt gives the tab view, and the text view inside it is found by
        // item_tablayout_text; a missing text view leaves the color unchanged.
        final TextView view = drawerLayoutSmartTabLayout.getTabAt(position).findViewById(R.id.item_tablayout_text);

        if (view == null) return;
        view.setTextColor(ContextCompat.getColor(activity, colorId));
    }

    @Override
    public void initData() {
        // Ids strictly above LOCAL_BOOKID hide every toolbar entry, while the ad, save and
        // end-screen paths act only on ids strictly below it.
        if (mBookId > Constant.LOCAL_BOOKID) {
            readToolBarLayouts.get(0).setVisibility(View.GONE);
            readToolBarLayouts.get(1).setVisibility(View.GONE);
            readToolBarLayouts.get(2).setVisibility(View.GONE);
        }
        // This first call runs while readBookVerAdapter is still null, so it installs the PageView
        // touch listener and returns; the second call after initScrollLayout installs the adapter,
        // recycler, refresh and seek bar listeners instead.
        initTouchListeners();
        // A missing "mark_id" extra gives 0, meaning no bookmark to open at.
        mPageLoader = mPvPage.getPageLoader(activity, baseBook,getIntent().getLongExtra("mark_id", 0L));

        // Paged mode refreshes the chapter list with true here; loadPageAd later calls it again
        // with false to actually show the chapter.
        if (initPageMode != PageMode.SCROLL) {
            mPageLoader.refreshChapterList(true);
        }
        //初始化
        initScrollLayout();
        initRecyclerView();
        //添加广告
        adInit(true);
        initTouchListeners();
    }


    /**
     * 滚动模式初始化
     */
    private List<TxtPage> bookTxtPageList;
    private void initScrollLayout() {

        // The same list object goes into the adapter; startScrollPageMode clears and refills this
        // exact list and then notifies the adapter, so it must never be reassigned.
        bookTxtPageList = new ArrayList<>();
        readLayoutManager = new MyContentLinearLayoutManager(activity);
        // recyclerViewHeight is still 0 on this first call from initData because initRecyclerView
        // runs afterwards and writes the real value into mPageHeight.
        readBookVerAdapter = new ReadBookVerAdapter(baseBook,activity,recyclerViewHeight, bookTxtPageList,scRecyclerViewLayouts.get(1));
        readBookVerAdapter.firstSet(config);

        recyclerView.setLayoutManager(readLayoutManager);
        recyclerView.setAdapter(readBookVerAdapter);
        recyclerView.setHasFixedSize(true);

        // Zero durations stop whole-list rebuilds and page inserts from animating while reading.
        if (recyclerView.getItemAnimator() != null) {//去除滚动item动画
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.getItemAnimator().setAddDuration(0);
            recyclerView.getItemAnimator().setRemoveDuration(0);
            recyclerView.getItemAnimator().setMoveDuration(0);
        }

    }

    /**
     * 初始化滚动缓存高度
     */
    private void initRecyclerView(){

        //上方占位的高度
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) scRecyclerViewLayouts.get(1).getLayoutParams();
        // Top placeholder height is the notch offset plus 40dp, and the refresh layout's top
        // margin equals it, so text starts below the header.
        topLayoutParams.height = isNotchEnable + ImageUtil.dp2px(activity, 40f);
        scRecyclerViewLayouts.get(1).setLayoutParams(topLayoutParams);
        //下方
        RelativeLayout.LayoutParams refreshLParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        refreshLParams.topMargin = topLayoutParams.height;
        // Space at the bottom is kept for the bottom ad only for non-VIP users with the comic
        // bottom ad flag on; otherwise the margin is 0.
        if (Constant.USER_IS_VIP) {
            refreshLParams.bottomMargin = 0;
        } else {
            refreshLParams.bottomMargin = Constant.getIsReadBottomAd_COMIC(activity) ? Constant.getReadBottomHeight(activity) : 0;
        }
        refreshLayout.setLayoutParams(refreshLParams);
        //滚动区域高度
        recyclerViewHeight = mHeight - topLayoutParams.height - refreshLParams.bottomMargin;

        if (readBookVerAdapter != null){
            readBookVerAdapter.mPageHeight = recyclerViewHeight;
        }
    }

    //进入阅读时候延迟加载
    @Override
    protected void loadPageAd() {
        // post waits until the PageView is laid out. Paged mode shows pageViewLayout and hides the
        // scroll container, and scroll mode does the reverse; INVISIBLE keeps each view's layout
        // size.
        mPvPage.post(() -> {
            if (initPageMode != PageMode.SCROLL) {
                mPageLoader.refreshChapterList(false);
                scRecyclerViewLayouts.get(0).setVisibility(View.INVISIBLE);
                pageViewLayout.setVisibility(View.VISIBLE);
            } else {
                 // isFirst is true so the "mark_id" bookmark is honoured and the full chapter list
                 // is fetched once the chapter loads.
                 startScrollPageMode(readBookVerAdapter.currentBookChapter, true, false, true);
                 pageViewLayout.setVisibility(View.INVISIBLE);
                 scRecyclerViewLayouts.get(0).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 读取广告
     * @param isFirst
     */
    public void adInit(boolean isFirst){
        // initAd runs first so AD_H and adHeight are set before refreshChapterList rebuilds the
        // loader with them.
        initAd(isFirst);
        refreshChapterList(isFirst);
    }

    /**
     * 刷新阅读
     */
    public void refreshChapterList(boolean isFirst) {
        // Does nothing on the first call or for local books; initial loading goes through
        // loadPageAd, so only later ad or VIP changes rebuild the reader.
        if (!isFirst && mBookId < Constant.LOCAL_BOOKID) {

            // The current position is saved before the loader is replaced so the new loader
            // resumes from it.
            if (initPageMode != PageMode.SCROLL) {
                mPageLoader.saveRecord();
            }else {
                readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
            }

            initRecyclerView();
            //更新高度
            mPvPage.initScreenSize(0, ScreenSizeUtils.getInstance(activity).getScreenHeight(), true);

            try {
                // Mark id 0 makes the new loader resume from the saved record, not a bookmark. Any
                // exception here is ignored, and mPageLoader keeps whatever was assigned before it
                // was thrown.
                mPageLoader = mPvPage.getPageLoader(activity, baseBook,0);
                if (Constant.getIsReadCenterAd(activity)) {
                    // Same usable-height formula as in initAd: screen height minus the bottom ad
                    // height minus one and a half center ad heights.
                    int h = mHeight - Constant.getReadBottomHeight(activity) - (AD_H * 3 / 2);
                    mPageLoader.initAD(AD_H, adHeight, h);
                }
            }catch (Exception ignored){}

            if (initPageMode != PageMode.SCROLL){
                //初始化
                mPageLoader.refreshChapterList(false);
            }else {
                // isSet true makes the scroll list return to the saved page position instead of
                // the chapter start.
                startScrollPageMode(readBookVerAdapter.currentBookChapter,false,true,true);
            }
        }
    }

    public void initAd(boolean isFirst){

        // A center ad is used only for online books (id below LOCAL_BOOKID) with the
        // read-center-ad flag on.
        if (Constant.getIsReadCenterAd(activity) && mBookId < Constant.LOCAL_BOOKID) {
            //有中间广告
            AD_WIDTH = screenWidth - sideMarginPx;
            //高度为宽度除以1.2
            AD_H = (int) (AD_WIDTH / 1.2f);//最大高度
            // For example, screenWidth 1080 and sideMarginPx 90 give AD_WIDTH 990, AD_H (int)(990
            // / 1.2) = 825 and adHeight 412.
            adHeight = AD_H/2;//实际高度

            int h = mHeight - Constant.getReadBottomHeight(activity) - (AD_H * 3 / 2);
            //初始化  传递当前的最大中间广告的高度
            mPageLoader.initAD(AD_H,adHeight,h);
            // The page view helper gets the same four dimensions as the loader, so both lay out
            // the center ad slot identically.
            mPvPage.addPageViewUtils.setDimens(AD_H,AD_WIDTH,adHeight,h);

            //获取中间广告的数据
            getBaseAdCenter(0);
            if (Constant.getIsUseVideoAd(activity)) {
                CloseAdEnd();
            }
        } else {
            //没有中间广告
            isCloseAd = true;
            if (isFirst)
                loadPageAd();
        }
        //广告
        if (Constant.getIsReadBottomAd(activity) && mBookId < Constant.LOCAL_BOOKID) {//底部广告开启
            adLayout.setVisibility(View.VISIBLE);
            // 获取底部广告的数据
            getBaseAdCenter(3);
            ViewGroup.LayoutParams params = adLayout.getLayoutParams();
            params.width = screenWidth;
            params.height = Constant.getReadBottomHeight(activity);
            adLayout.setLayoutParams(params);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置触摸与滚动监听
     */
    protected void initTouchListeners() {

        // Runs as two separate setups: before readBookVerAdapter exists it wires only the PageView
        // listener, and after it exists it wires only the scroll-mode listeners.
        if (readBookVerAdapter == null) {
            mPvPage.setTouchListener(this, new TouchListener() {
                @Override
                public boolean onTouch() {
                    //开始检测是文字还是按钮触摸

                    if (rewardProgressLayout != null) {
                        rewardProgressLayout.onClick(rewardPositive);
                    }

                    if (mAutoSettingDialog != null && AutoProgress.getInstance().isStarted()) {
                        AutoProgress.getInstance().pause();
                    }

                    // Returns false when this touch just closed the menu and true when the menu
                    // was already hidden.
                    return !hideReadSetting();
                }

                @Override
                public void center(boolean isCenter) {
                    // During auto reading a center tap opens the auto settings dialog, if not
                    // already showing, instead of the menu.
                    if (mAutoSettingDialog != null && AutoProgress.getInstance().isStarted()) {
                        if (!mAutoSettingDialog.isShowing()) {
                            AutoProgress.getInstance().pause();
                            mAutoSettingDialog.show();
                        }
                        return;
                    }

                    if (isCenter) {
                        showReadSetting();
                    }
                }

                @Override
                public void prePage() {
                    // Turning a page restarts the auto reading timer so the new page gets a full
                    // interval.
                    if (AutoProgress.getInstance().isStarted()) {
                        AutoProgress.getInstance().restart();
                    }
                }

                @Override
                public void nextPage(boolean isFirstPage, boolean isLastChapter) {//下一页
                    if (AutoProgress.getInstance().isStarted()) {
                        AutoProgress.getInstance().restart();
                    }

                    // When isFirstPage is false, nextPage opens the end recommendation screen and
                    // saves the record first.
                    if (!isFirstPage) {
                        openEndActivity(true);
                    }
                }

                @Override
                public void cancel(boolean isRelease) {
                }

                @Override
                public void purchase(int tapX, BookChapter mCurChapter) {
                    // Ignored without a loader or chapter; isScroll false makes a successful
                    // purchase reopen the chapter through ChapterManager.
                    if (mPageLoader == null || mCurChapter == null) {
                        return;
                    }
                    setPurchase(false, tapX, mCurChapter);
                }

                @Override
                public void lookVideo() {
                    // Saves the position and starts the reward video only when
                    // LoginUtils.goToLogin returns true.
                    if (LoginUtils.goToLogin(activity)) {
                        mPageLoader.saveRecord();
                        onClickWatchVideo(false);
                    }
                }

                @Override
                public void onReward(BookChapter mCurChapter) {
                    // Needs a book and a reward switch of 1; the position is saved before the
                    // reward dialog opens over the page.
                    if(baseBook != null && Constant.getRewardSwitch(activity) == 1){
                        mPageLoader.saveRecord();
                        openBookReadDialog();
                    }
                }

                @Override
                public void onComment(BookChapter mCurChapter) {
                    intentComment(mCurChapter);
                }
            });
            return;
        }

        // Scroll-mode counterparts of the page callbacks; purchase passes isScroll true, so a
        // successful buy reloads through startScrollPageMode.
        readBookVerAdapter.setTouchListener(new ReadBookVerAdapter.TouchListener() {

            @Override
            public void purchase(int position, int tapX, BookChapter mCurChapter) {
                if (mCurChapter == null) {
                    return;
                }
                setPurchase(true, tapX, mCurChapter);
            }

            @Override
            public void onReward(int position, BookChapter chapter) {
                if (baseBook != null && Constant.getRewardSwitch(activity) == 1) {
                    openBookReadDialog();
                }
            }

            @Override
            public void onComment(int position, BookChapter chapter) {
                intentComment(chapter);
            }
        });

        //控制recyclerView的点击打开或关闭
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        if (rewardProgressLayout != null) {
                            rewardProgressLayout.onClick(rewardPositive);
                        }
                        // Stores the touch start so ACTION_MOVE can measure distance against the
                        // touch slop, and resets the tap flag.
                        mStartX = (int) event.getX();
                        mStartY = (int) event.getY();
                        isClickMove = false;

                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isClickMove) {
                            // Splits the list into three bands; with recyclerViewHeight 1600,
                            // value is 400, so y from 400 to 1200 is the center band, below 400
                            // the top band and above 1200 the bottom band.
                            int value = recyclerViewHeight / 4;

                            if (event.getY() >= value && event.getY() <= (recyclerViewHeight - value)) {
                                if (mAutoSettingDialog != null && AutoProgress.getInstance().isStarted()) {
                                    if (!mAutoSettingDialog.isShowing()) {
                                        // In scroll mode auto reading is driven by message 0 on
                                        // the adapter's autoHandler, so removing it halts the
                                        // scrolling while the dialog is open.
                                        readBookVerAdapter.autoHandler.removeMessages(0);
                                        mAutoSettingDialog.show();
                                    }
                                } else {
                                    if (isShow) {
                                        hideReadSetting();
                                    } else {
                                        showReadSetting();
                                    }
                                }
                            } else if (event.getY() < value) {
                                // Scrolls back by one screen minus sideMarginPx, keeping an
                                // overlap; if the list is already at the top, it asks the adapter
                                // to load the previous chapter.
                                recyclerView.smoothScrollBy(0, -(recyclerViewHeight - sideMarginPx));
                                if (!recyclerView.canScrollVertically(-1)) {
                                    readBookVerAdapter.getLoadUp(false,true,true);
                                }
                                if (isShow) {
                                    hideReadSetting();
                                }
                            } else if (event.getY() > (recyclerViewHeight - value)) {
                                // Scrolls forward by one screen minus sideMarginPx; at the bottom
                                // it asks the adapter to load the next chapter.
                                recyclerView.smoothScrollBy(0, recyclerViewHeight - sideMarginPx);
                                if (!recyclerView.canScrollVertically(1)) {
                                    readBookVerAdapter.getLoadDown(false,true,true);
                                }
                                if (isShow) {
                                    hideReadSetting();
                                }
                            }
                            // A tap is consumed here; moves and other events return false so the
                            // RecyclerView still scrolls normally.
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ViewConfiguration configuration = ViewConfiguration.get(activity);
                        int touchSlop = configuration.getScaledTouchSlop();
                        if (!isClickMove) {
                            // Once the finger moves more than the system touch slop on either
                            // axis, the gesture counts as a drag until the next ACTION_DOWN.
                            isClickMove = (Math.abs(mStartX - event.getX()) > touchSlop) || (Math.abs(mStartY - event.getY()) > touchSlop);
                        }
                        if (isClickMove && isShow) {
                            hideReadSetting();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });


        //recyclerView 添加滚动监听器，控制显示隐藏
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (bookTxtPageList != null && !bookTxtPageList.isEmpty()) {
                    // Scrolling up uses the first visible item and scrolling down the last, so the
                    // page entering the screen becomes the current one.
                    int i = dy < 0 ? readLayoutManager.findFirstVisibleItemPosition() : readLayoutManager.findLastVisibleItemPosition();

                    TxtPage page = bookTxtPageList.get(i);

                    //第一行
                    if (readBookVerAdapter.currentBookChapter.chapter_id != page.chapterId) {
                        BookChapter chapter = ChapterManager.getInstance().getChapter(page.chapterId);
                        if (chapter != null) {
                            readBookVerAdapter.currentBookChapter = chapter;
                            //往前滚动的时候 加载上一章
                            readBookVerAdapter.updateLatsChapter(false, 0, true);
                            //往后滚动的时候 加载下一章
                            readBookVerAdapter.updateNextChapter(false, 0, true);
                        }
                    }

                    // The current page and the top header change only when the chapter id or
                    // position differs, avoiding a redraw on every scroll pixel.
                    if (readBookVerAdapter.currentTxtPage.chapterId != page.chapterId || readBookVerAdapter.currentTxtPage.position != page.position) {
                        readBookVerAdapter.currentTxtPage = page;
                        //初始化Line
                        readBookVerAdapter.initTopLayout(page);
                    }

                    // isInit comes from the base class; the first scroll after init only syncs the
                    // current page and skips edge loading.
                    if (isInit) {
                        isInit = false;
                        return;
                    }

                    // Reaching either end while moving toward it triggers the same previous or
                    // next chapter load as a tap at that edge, with a false second argument.
                    if (!recyclerView.canScrollVertically(-1) && dy < 0) {
                        readBookVerAdapter.getLoadUp(false, false, true);
                    } else if (!recyclerView.canScrollVertically(1) && dy > 0) {
                        readBookVerAdapter.getLoadDown(false, false, true);
                    }
                }
            }
        });

        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                // Pull-down and pull-up in the refresh layout load the previous and next chapter,
                // with false as the third argument, unlike the true used by taps and scrolls.
                if (newState == RefreshState.PullDownToRefresh){
                    readBookVerAdapter.getLoadUp(false, false, false);
                }
                if (newState == RefreshState.PullUpToLoad){
                    readBookVerAdapter.getLoadDown(false, false, false);
                }
            }
        });

        mSettingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        //进度加载直接跳转
        skipSeekBar.setDragProgressListener(new DragSeekBar.DragProgressListener() {
            @Override
            public void onStart() {
                // The chapter tip box shows only while the seek bar is being dragged.
                book_read_bottom_skip_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(int progress) {
                int count = mPageLoader.mChapterList.size() - 1;
                // Needs at least three chapters (count > 1). With fewer, the tip text and
                // skipChapterIndex are left as they were, so onStop jumps to the previously
                // stored index.
                if (count > 1){

                    // Progress is clamped to 0 through count, the last index.
                    if (progress < 0){
                        progress = 0;
                    }

                    if (progress >= count){
                        progress = count;
                    }

                    String percent;
                    if (progress == 0 || progress == count){
                        if (progress == count){
                            percent = "100";
                        }else {
                            percent = "0";
                        }
                    }else {
                        // Middle positions use (progress + 1) * 100 / count; with 11 chapters
                        // count is 10, so progress 4 gives "50.0" and progress 9 gives "100.0".
                        percent = decimalFormat.format((float) ((progress + 1) * 100) / count);
                    }

                    //设置状态
                    seekBarTips.get(1).setText(percent + "%");

                    // Only the exact string "100" from progress == count maps to the last index;
                    // "100.0" from progress count - 1 keeps progress as the index.
                    if (percent.equals("100")){
                        skipChapterIndex = mPageLoader.mChapterList.size() - 1;
                    }else {
                        skipChapterIndex = progress;
                    }

                    // The tip title shows the chapter at the clamped progress.
                    BookChapter chapter = mPageLoader.mChapterList.get(progress);
                    seekBarTips.get(0).setText(chapter.chapter_title);
                }
            }

            @Override
            public void onStop() {
                book_read_bottom_skip_layout.setVisibility(View.GONE);

                // The jump uses skipChapterIndex, so a drag that never updated it goes to the
                // index stored earlier.
                BookChapter bookChapter = mPageLoader.mChapterList.get(skipChapterIndex);

                //设置进度
                setSkipProgress(bookChapter);

                if (initPageMode == PageMode.SCROLL) {
                    // isFirst and isSet are both false, so the scroll list opens the chosen
                    // chapter at its first page.
                    startScrollPageMode(bookChapter, false, false, false);
                } else {
                    // With a connection the chapter opens through ChapterManager; offline the
                    // loader opens it directly from what it already holds.
                    if (InternetUtils.internet(activity)) {
                        ChapterManager.getInstance().openCurrentChapter(ReadActivity.this,
                                false, bookChapter.chapter_id,
                                mPageLoader);
                    } else {
                        mPageLoader.openChapter(bookChapter);
                    }
                }
            }
        });
    }

    /**
     * 滚动模式下打开章节
     */
    public void startScrollPageMode(BookChapter chapter,boolean isFirst,boolean isSet,boolean isShowAd){
        if (initPageMode != PageMode.SCROLL) {
           return;
        }

        // A null chapter shows a "chapter updating" toast when online and a no-network toast when
        // offline, and loads nothing.
        if (chapter == null) {
            MyToast.ToashError(activity, LanguageUtil.getString(activity,InternetUtils.internet(activity) ? R.string.chapterupdateing : R.string.splashactivity_nonet));
            return;
        }

        // Both flags stay true until finish, marking a load in progress; the loading animation
        // runs for the same span.
        isLoadMore = true;
        isRefresh = true;

        startBookReadLoad();

        Constant.LordNext = false;

        ChapterManager.notfindChapter(chapter, new ChapterManager.ChapterDownload() {
            @Override
            public void finish(boolean ok) {

                // The mode is checked again because it can change while the chapter is
                // downloading.
                if (initPageMode != PageMode.SCROLL) {
                   return;
                }

                // The shared list is rebuilt from scratch; a failed load leaves a single FAIL page
                // so the user sees the error page.
                bookTxtPageList.clear();
                //初始化
                if (ok) {
                    bookTxtPageList.addAll(readBookVerAdapter.loadPageList(chapter,isShowAd));
                }else {
                    bookTxtPageList.add(readBookVerAdapter.getNewEmptyPage(chapter.chapter_id, 0, TxtPage.FAIL));
                }
                readBookVerAdapter.notifyDataSetChanged();
                //下标
                int i = 0;
                //如果是书签进入 滚动直接到标签
                if (ok && (isFirst || isSet)){
                    long markId = 0L;
                    if (isFirst){
                        markId = getIntent().getLongExtra("mark_id", 0);
                    }

                    int pagePos;
                    // A bookmark's coordinate wins when the mark id is positive and the bookmark
                    // exists; otherwise the chapter's stored page position is used.
                    if (markId > 0) {
                        BookMarkBean bookMark = ObjectBoxUtils.getBookMarkBean(markId);
                        if (bookMark != null) {
                            pagePos = bookMark.getCoordinate();
                        } else {
                            pagePos = chapter.getPagePos();
                        }
                    } else {
                        pagePos = chapter.getPagePos();
                    }

                    // A page position of 0 keeps index 0 without a lookup.
                    if (pagePos != 0) {
                        i = ChapterManager.getInstance().getReadPosition(pagePos, bookTxtPageList);
                    }
                    // Clamps a lookup past the end to the last page.
                    if (i >= bookTxtPageList.size()) {//防止越界
                        i = bookTxtPageList.size() - 1;
                    }

                    // An ad page (style 3) is never the landing page. The next page is used, or the
                    // previous one if it is last.
                    if (bookTxtPageList.get(i).pageStyle == TxtPage.AD) {//该页类型为3时改用相邻页
                        if (i + 1 < bookTxtPageList.size()) {
                            i += 1;
                        } else {
                            i -= 1;
                        }
                    }
                }

                readBookVerAdapter.currentBookChapter = chapter;
                readBookVerAdapter.currentTxtPage = bookTxtPageList.get(i);

                // Index 0 passes null to the header, and any other index passes the landing page.
                if (i == 0){
                    readBookVerAdapter.initTopLayout(null);
                }else {
                    readBookVerAdapter.initTopLayout(readBookVerAdapter.currentTxtPage);
                }

                // Offset 0 aligns the landing page's top with the top of the list.
                readLayoutManager.scrollToPositionWithOffset(i,0);

                isLoadMore = false;
                isRefresh = false;
                //上一章
                readBookVerAdapter.updateLatsChapter(true, i, false);
                //下一章
                readBookVerAdapter.updateNextChapter(true, i, false);

                // Only the first open checks whether more chapters exist on the server.
                if (isFirst) {
                   getBookCompleteChapter();
                }

                stopBookReadLoad();
            }
        });
    }

    /**
     * 更新rewardView的显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rewardEvent(RewardRefresh event) {
        // Restarts the reward progress when a RewardRefresh event arrives.
        if (rewardProgressLayout != null)
            rewardProgressLayout.startProgress(false, activity);
    }

    /**
     * 刷新适配器的信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(AdStatusRefresh event) {
        // StartAutoBuy reloads the current chapter in place: paged mode clears the cached previous
        // and next pages and reloads around the saved record, and scroll mode saves and reopens at
        // the saved page.
        if (event.StartAutoBuy) {
            if (initPageMode != PageMode.SCROLL) {
                //重新获取数据
                mPageLoader.saveRecord();
                mPageLoader.mPrePageList.clear();
                mPageLoader.mNextPageList.clear();
                //恢复数据
                mPageLoader.loadLastAndNextData(true, false);
            }else {
                readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);

                startScrollPageMode(readBookVerAdapter.currentBookChapter,
                        false,true,true);
            }
        } else {
            // Any other ad status change reruns the ad setup with isFirst false, which also
            // rebuilds the loader.
            adInit(false);
        }
    }

    //刷新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshPageFactoryChapter event) {
        // Opening a chapter from elsewhere first closes the drawer; scroll mode also posts a
        // catalog refresh and opens the chapter from its start.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START,true);
        }
        if (initPageMode == PageMode.SCROLL) {
            EventBus.getDefault().post(new BookCatalogMarkRefresh(true));
            startScrollPageMode(event.bookChapter, false, false, true);
        } else {
            ChapterManager.getInstance().openCurrentChapter(this, event.isFromCatalog, event.bookChapter.chapter_id, mPageLoader);
        }
        // Returns to full screen after the jump.
        StatusBarUtil.setFullScreen(activity,1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bottomTabRefresh(BookBottomTabRefresh event) {

        switch (event.getType()){
            // Type 3 stores a new comment count on the cached chapter and on the loader's chapter
            // when the ids match.
            case 3:
                BookChapter chapter = ChapterManager.getInstance().getChapter(event.getChapterId());
                if (chapter != null){
                    chapter.comment_num = event.getContent();
                }

                if (initPageMode != PageMode.SCROLL && mPageLoader != null && mPageLoader.bookChapter != null){
                    if (event.getChapterId() == mPageLoader.bookChapter.chapter_id){
                        mPageLoader.bookChapter.comment_num = event.getContent();
                    }
                }
                break;
            // Type 1 copies the reward and ticket counts to the loader's chapter and to every
            // chapter in the loader's list.
            case 1:
                if (initPageMode != PageMode.SCROLL && mPageLoader != null && mPageLoader.bookChapter != null) {
                    mPageLoader.bookChapter.reward_num = event.getContent();
                    mPageLoader.bookChapter.ticket_num = event.getContent_ticket();
                }

                if(!mPageLoader.mChapterList.isEmpty()){
                    for (BookChapter bookChapter : mPageLoader.mChapterList) {
                        bookChapter.reward_num = event.getContent();
                        bookChapter.ticket_num = event.getContent_ticket();
                    }
                }
                break;
            // Type 2 copies only the ticket count, in the same two places.
            case 2:
                if (initPageMode != PageMode.SCROLL && mPageLoader != null && mPageLoader.bookChapter != null){
                    mPageLoader.bookChapter.ticket_num = event.getContent();
                }

                if(!mPageLoader.mChapterList.isEmpty()){
                    for (BookChapter bookChapter : mPageLoader.mChapterList) {
                        bookChapter.ticket_num = event.getContent();
                    }
                }
                break;
        }

        // In paged mode only an author page is redrawn with the new counts; the else branch runs
        // whenever any check fails, including in paged mode.
        if (initPageMode != PageMode.SCROLL && mPvPage != null && mPageLoader != null && mPageLoader.bookChapter !=null){
            if (mPageLoader.mCurPage.isAuthorPage) {
                mPvPage.addPageViewUtils.initRewardLayout(mPageLoader.bookChapter);
                mPvPage.drawCurPage(false);
            }
        }
        else {
            readBookVerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 登录进行购买
     *
     * @param refreshMine
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshMine) {
            // Only types 1 and 2 act; type 1 also restarts the reward progress.
            if (refreshMine.type == 1 || refreshMine.type == 2) {

                if (refreshMine.type == 1 && rewardProgressLayout != null)
                    rewardProgressLayout.startProgress(false, activity);

                // With auto_sub set, the current chapter is bought quietly and the purchase holder
                // is refreshed with 2; otherwise it is refreshed with 1.
                if (mPvPage.addPageViewUtils.viewHolderPurchase.auto_sub) {
                    oneChapterBuy(false, mPageLoader.bookChapter, false);
                    mPvPage.addPageViewUtils.viewHolderPurchase.refresh(2);
                } else {
                    mPvPage.addPageViewUtils.viewHolderPurchase.refresh(1);
                }

                //获取vip状态
                if (UserUtils.isLogin(activity)) {
                    ReaderParams params = new ReaderParams(activity);
                    // Asks the server for VIP status. is_vip 1 sets USER_IS_VIP and reruns the ad
                    // setup if a reward or banner ad exists, another value clears it, a missing
                    // key leaves it unchanged, and parse errors are ignored.
                    HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/vip-status", params.generateParamsJson(), new HttpUtils.ResponseListener() {

                        @Override
                        public void onErrorResponse(String error) {

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("is_vip")) {
                                    if (jsonObject.getInt("is_vip") == 1) {//是会员
                                        Constant.USER_IS_VIP = true;
                                        if (rewardAd != null || bannerAd!= null) {
                                            adInit(false);
                                        }
                                    } else {
                                        Constant.USER_IS_VIP = false;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the reward progress layout resume along with the activity.
        if (rewardProgressLayout != null) {
            rewardProgressLayout.onResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // All pause steps share one catch of Throwable, so a failure in one step silently skips
        // the remaining ones.
        try {
            if (rewardProgressLayout != null) {
                // Passes the current chapter id and rewardPositive so the reward layout can record
                // progress for this book.
                rewardProgressLayout.onPause(activity, 1, rewardPositive, book_id,mPageLoader.mCurChapter_id);
            }

            // Auto reading is stopped, not just paused, and the scroll-mode message is removed.
            if (!AutoProgress.getInstance().isStop()) {
                AutoProgress.getInstance().stop();
                if (readBookVerAdapter != null){
                    readBookVerAdapter.autoHandler.removeMessages(0);
                }
            }

            // The position is saved only for online books, through the path of the active mode.
            if (baseBook.book_id < Constant.LOCAL_BOOKID) {
                if (initPageMode == PageMode.SCROLL) {
                    if (readBookVerAdapter != null){
                        readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                    }
                }else {
                    if (mPageLoader != null){
                        mPageLoader.saveRecord();
                    }
                }
            }

            if (mAutoSettingDialog != null && mAutoSettingDialog.isShowing()) {
                mAutoSettingDialog.dismiss();
            }
            if (mSettingDialog != null && mSettingDialog.isShowing()) {
                mSettingDialog.dismiss();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            // Back is swallowed while the cancel-pay dialog shows; back() returns true in every
            // case, so super.onKeyDown never receives a back press.
            if (userCancelPayDialog != null && userCancelPayDialog.isShowing()) {
                return true;
            }
            if (back()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean back() {

        // is_collect is reloaded from the database so the shelf prompt reflects changes made on
        // other screens.
        baseBook.is_collect = ObjectBoxUtils.getBook(baseBook.book_id).is_collect;

        // Back handling goes in order: during auto reading it opens the auto dialog, then it
        // closes the menu, then the settings dialog, and only after that leaves the screen.
        if (mAutoSettingDialog != null && AutoProgress.getInstance().isStarted() && !mAutoSettingDialog.isShowing()) {
            AutoProgress.getInstance().pause();
            mAutoSettingDialog.show();
            return true;
        }

        if (isShow) {
            hideReadSetting();
            return true;
        } else if (mSettingDialog != null && mSettingDialog.isShowing()) {
            mSettingDialog.hide();
            return true;
        }

        BankActivity();

        return true;
    }

    private void BankActivity() {
        if (baseBook.book_id < Constant.LOCAL_BOOKID) {
            // Leaving clears hasUnsavedProgress and saves the position, then posts RefreshBookInfo
            // so other screens see the latest progress.
            hasUnsavedProgress = false;
            if (initPageMode == PageMode.SCROLL) {
                if (readBookVerAdapter != null){
                    readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                }
            } else {
                if (mPageLoader != null) {
                    mPageLoader.saveRecord();
                }
            }



            EventBus.getDefault().post(new RefreshBookInfo(baseBook, true));

            // A collected book finishes at once; otherwise the add-to-shelf dialog finishes the
            // screen after the user answers.
            if (baseBook.is_collect == 1) {
                finish();
            } else {
                isNeedToShelf(activity, baseBook);
            }
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Each finish, including the one from the shelf dialog, posts RefreshBookInfoStatusBar
        // after the activity finishes.
        EventBus.getDefault().post(new RefreshBookInfoStatusBar());
    }


    public void initDayOrNight() {
        // Shows the night icon while in day mode and the day icon while in night mode, tinted with
        // the page style's font color.
        readImageViews.get(5).setImageResource(!BWNApplication.applicationContext.isUseNightMode() ? R.mipmap.icon_night_mode : R.mipmap.icon_day_mode);
        ColorsUtil.setTintColor(readImageViews.get(5), ContextCompat.getColor(activity, config.getPageStyle().getFontColor()));
    }

    /**
     * 改变日夜间模式
     */
    public void changeDayOrNight(boolean isInit) {
        if (!isInit) {
            // setUseNightMode flips the stored mode and returns the new state, which drives the
            // icon, config, adapter, loader and banner.
            boolean isUse = BWNApplication.applicationContext.setUseNightMode();

            initDayOrNight();

            config.setNightMode(!isInit ? isUse : BWNApplication.applicationContext.isUseNightMode());

            readBookVerAdapter.setNightMode(initPageMode == PageMode.SCROLL,isUse);

            mPageLoader.setNightMode(isUse);

            if (isUse) {
                setBannerAdLayout(PageStyle.NIGHT);
            } else {
                // Leaving night mode restores the banner to the last light page style, not the
                // current one.
                setBannerAdLayout(ReadSettingManager.getInstance().getLastLightPageStyle());
            }

        } else {
            // The init path only forces day mode when night mode was stored, updating the same
            // views as a manual switch.
            if (BWNApplication.applicationContext.isUseNightMode()){
                BWNApplication.applicationContext.setUseNightMode();

                initDayOrNight();

                config.setNightMode(false);

                readBookVerAdapter.setNightMode(initPageMode == PageMode.SCROLL,false);

                mPageLoader.setNightMode(false);
            }
        }
    }

    /**
     * 显示阅读设置
     */
    private void showReadSetting() {
        if (!isShow) {

            // Opening the menu hides the navigation bar and uses dark status bar text.
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .statusBarDarkFont(true)
                    .init();

            // 显示
            final Animation menuIns = AnimationUtils.loadAnimation(this, R.anim.menu_ins);
            final Animation menuIn = AnimationUtils.loadAnimation(this, R.anim.menu_in);

            activity_read_bottom_view.startAnimation(menuIn);
            activity_read_top_menu.startAnimation(menuIns);
            activity_read_bottom_view.setVisibility(View.VISIBLE);
            activity_read_top_menu.setVisibility(View.VISIBLE);

            int textColorId;
            int bgColorId;

            //设置字体颜色
            if (BWNApplication.applicationContext.isUseNightMode()) {
                bgColorId = R.color.black_1c;
                textColorId = R.color.gray_7f;
            } else {
                bgColorId = R.color.white_fa;
                textColorId = R.color.black_3;
            }

            activity_read_top_menu.setBackgroundColor(ContextCompat.getColor(activity, bgColorId));
            readBottomSeekLayout.setBackgroundColor(ContextCompat.getColor(activity, bgColorId));
            readBottomBtnLayout.setBackgroundColor(ContextCompat.getColor(activity, bgColorId));

            //判断是否收藏,添加收藏图片
            if (baseBook.is_collect == 1) {
                readAddCollectLayout.setVisibility(View.GONE);
            } else {
                readAddCollectLayout.setVisibility(View.VISIBLE);
                //设置颜色
                readAddCollectLayout.setBackground(MyShape.setMyshapeStroke(activity, 20, 1, ContextCompat.getColor(activity, textColorId), ContextCompat.getColor(activity, bgColorId)));
                readAddCollectText.setTextColor(ContextCompat.getColor(activity, textColorId));
            }

            //设置图标颜色
            for (ImageView imageView : readImageViews) {
                ColorsUtil.setTintColor(imageView, ContextCompat.getColor(activity, textColorId));
            }

            //设置文字颜色
            for (TextView textView : readTextViews) {
                textView.setTextColor(ContextCompat.getColor(activity, textColorId));
            }

            // The track is drawn at 30% alpha of the text color and the cached part at full color.
            skipSeekBar.setProgressBarColor(ColorsUtil.getAlphaColor(0.3f, ContextCompat.getColor(activity, textColorId)));
            skipSeekBar.setCacheProgressBarColor(ContextCompat.getColor(activity, textColorId));

            isShow = true;

            //设置进度
            if (initPageMode == PageMode.SCROLL) {
                if (readBookVerAdapter != null) {
                    setSkipProgress(readBookVerAdapter.currentBookChapter);
                }
            } else {
                if (mPageLoader != null) {
                    setSkipProgress(mPageLoader.bookChapter);
                }
            }

        }
    }

    //隐藏 ReadSetting
    private boolean hideReadSetting() {
        // Returns true only if the menu was open; the page touch handler and back() use this
        // result.
        if (isShow) {
            StatusBarUtil.setFullScreen(activity,1);
            final Animation menuOuts = AnimationUtils.loadAnimation(this, R.anim.menu_outs);
            final Animation menuOut = AnimationUtils.loadAnimation(this, R.anim.menu_out);

            // Exit animations start only on visible views, but all three parts, including the skip
            // tip, are set GONE at once.
            if (activity_read_bottom_view.getVisibility() == View.VISIBLE) {
                activity_read_bottom_view.startAnimation(menuOut);
            }
            if (activity_read_top_menu.getVisibility() == View.VISIBLE) {
                activity_read_top_menu.startAnimation(menuOuts);
            }

            activity_read_bottom_view.setVisibility(View.GONE);
            activity_read_top_menu.setVisibility(View.GONE);
            book_read_bottom_skip_layout.setVisibility(View.GONE);

            isShow = false;
            return true;
        } else {

            return false;
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_read;
    }

    @OnClick({R.id.activity_read_left_drawer_catalog_mark_img, R.id.book_read_bottom_skip_seekBar_layout, R.id.book_read_bottom_skip_last,
            R.id.book_read_bottom_skip_next, R.id.book_read_bottom_skip_last_layout, R.id.book_read_bottom_skip_next_layout,
            R.id.toolbar_into_reward, R.id.toolbar_into_down, R.id.toolbar_into_more, R.id.activity_read_top_back_layout,
            R.id.activity_read_change_day_night, R.id.book_read_bottom_directory_image, R.id.book_read_bottom_comment_image,
            R.id.book_read_bottom_setting_image, R.id.activity_read_top_menu, R.id.activity_read_bottom_view,
            R.id.book_read_bottom_add_collect_layout})
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignores clicks within 400 ms of the last accepted one; a click 300 ms after an accepted
        // click is dropped without updating ClickTime.
        if (currentTimeMillis - ClickTime > 400) {
            ClickTime = currentTimeMillis;
        } else {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_read_top_back_layout://返回键
                BankActivity();
                break;
            case R.id.book_read_bottom_directory_image:

                hideReadSetting();

                // The position is saved before the catalog opens, so the catalog can mark the
                // current chapter.
                if (initPageMode != PageMode.SCROLL) {
                    mPageLoader.saveRecord();
                }else {
                    readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                }

                hideReadSetting();

                Intent intent = new Intent(this, BookCatalogMarkActivity.class);
                intent.putExtra("book", baseBook);
                intent.putExtra("isFromBookRead", true);
                startActivity(intent);

                break;
            case R.id.book_read_bottom_add_collect_layout:
                // Adding to the shelf sets the flag, stores the book locally, posts shelf and
                // book-info refreshes, and sends the add to the server.
                if (baseBook.is_collect == 0) {//没收藏
                    baseBook.is_collect = 1;

                    MyToast.ToashSuccess(activity, LanguageUtil.getString(this, R.string.BookInfoActivity_jiarushujias));
                    readAddCollectLayout.setVisibility(View.GONE);

                    ObjectBoxUtils.addData(baseBook, Book.class);

                    EventBus.getDefault().post(new RefreshShelf(1, new RefreshBookSelf(baseBook, 1)));
                    EventBus.getDefault().post(new RefreshBookInfo(baseBook, true));

                    ShelfOperationUtil.addBeanIntoShelf(activity, 1, String.valueOf(baseBook.book_id), true, false, null);
                }
                break;
            case R.id.book_read_bottom_setting_image:
                // Saves the position, then builds a fresh settings dialog whose dismissal restores
                // full screen and which receives the auto-read progress bar.
                if (initPageMode != PageMode.SCROLL)
                mPageLoader.saveRecord();
                else {
                    readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                }

                mSettingDialog = new SettingDialog(this);
                mSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StatusBarUtil.setFullScreen(activity,1);
                    }
                });

                mSettingDialog.setProgressBar(auto_read_progress_bar);
                mSettingDialog.show();
                //隐藏阅读设置菜单
                hideReadSetting();
                break;
            case R.id.activity_read_change_day_night://夜间模式
                //不是第一次进入
                changeDayOrNight(false);
                //隐藏阅读设置菜单
                hideReadSetting();
                break;
            case R.id.book_read_bottom_comment_image:
            //隐藏阅读设置菜单
            hideReadSetting();
            // Without a loader the comment screen opens for the whole book with no chapter id.
            if (mPageLoader != null) {
                intentComment(mPageLoader.bookChapter);
            }else {
                intentComment(null);
            }
            break;
            case R.id.book_read_bottom_skip_last:
                readTextViews.get(0).setVisibility(View.GONE);
                skipLoad.get(0).setVisibility(View.VISIBLE);

                if (initPageMode != PageMode.SCROLL) {
                   if(mPageLoader != null) {
                       // The progress updates only when skipPreChapter reports that a jump
                       // happened.
                       if (mPageLoader.skipPreChapter()) {
                           //设置进度
                           setSkipProgress(mPageLoader.bookChapter);
                       }
                   }
                } else {
                    // Scroll mode loads the previous chapter through the adapter with true as the
                    // first argument, then syncs progress to the adapter's current chapter.
                    readBookVerAdapter.getLoadUp(true, false, false);
                    //设置进度
                    setSkipProgress(readBookVerAdapter.currentBookChapter);
                }

                skipLoad.get(0).setVisibility(View.GONE);
                readTextViews.get(0).setVisibility(View.VISIBLE);

                break;
            case R.id.book_read_bottom_skip_next:
                readTextViews.get(1).setVisibility(View.GONE);
                skipLoad.get(1).setVisibility(View.VISIBLE);

                if (initPageMode != PageMode.SCROLL) {
                    if(mPageLoader != null) {
                        // The progress updates only when skipNextChapter reports that a jump
                        // happened.
                        if (mPageLoader.skipNextChapter()) {
                            //设置进度
                            setSkipProgress(mPageLoader.bookChapter);
                        }
                    }
                } else {
                    readBookVerAdapter.getLoadDown(true, false, false);
                    setSkipProgress(readBookVerAdapter.currentBookChapter);
                }

                skipLoad.get(1).setVisibility(View.GONE);
                readTextViews.get(1).setVisibility(View.VISIBLE);
                break;
            case R.id.activity_read_left_drawer_catalog_mark_img:
                //获取子页面图片更换显示
                if (!fragmentList.isEmpty() && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    ((BookCatalogFragment) fragmentList.get(0)).setOrder((changed, asc) -> {
                        if (changed) {
                            drawerLayoutImg.setImageResource(!asc ? R.mipmap.dsc : R.mipmap.asc);
                        }
                    });
                }
                break;
            case R.id.toolbar_into_reward:
                hideReadSetting();
                if (Constant.getRewardSwitch(activity) == 1) {
                    openBookReadDialog();
                }
                break;
            case R.id.toolbar_into_down:
                // Download options are fetched first, and the dialog opens in the callback for the
                // loader's current chapter.
                BookDownDialogFragment.getDownBookChapters(this, baseBook, mPageLoader.bookChapter, new BookDownDialogFragment.OnGetDownOptions() {
                    @Override
                    public void onOptions(List<Downoption> downoptionList) {
                        BookDownDialogFragment fragment = new BookDownDialogFragment(activity, baseBook, mPageLoader.bookChapter, downoptionList);
                        fragment.show(getSupportFragmentManager(), "BookDownDialogFragment");
                    }
                });
                if (isShow) {
                    //隐藏阅读设置菜单
                    hideReadSetting();
                }
                break;
            case R.id.toolbar_into_more:
                hideReadSetting();

                if (initPageMode != PageMode.SCROLL)
                mPageLoader.saveRecord();
                else {
                    readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                }

                // The more dialog gets both the loader and the adapter with the mode flag, and its
                // close callback restores full screen.
                ReadHeadMoreDialog moreDialog = new ReadHeadMoreDialog(activity, baseBook, initPageMode == PageMode.SCROLL, mPageLoader, readBookVerAdapter,() -> {
                    StatusBarUtil.setFullScreen(activity,1);
                });

                moreDialog.show(getSupportFragmentManager(),"ReadHeadMoreDialog");

                break;
        }
    }

    private void openDrawerLayout(){
        // Each open resets the sort icon, rebuilds the fragments if the drawer cleared them, and
        // highlights the catalog tab.
        drawerLayoutImg.setImageResource(R.mipmap.dsc);

        if (fragmentList.isEmpty()) {
            freedomViewpagerAdapter.update(baseBook);
        }
        setSmartTabLayoutTextView(0, R.color.main_color);

        drawerLayout.openDrawer(GravityCompat.START,true);
    }

    /**
     * 处理章节购买
     *
     * @param tapX      购买方式：1 直接购买单章，2 打开购买弹窗
     * @param bookChapter
     */
    private void setPurchase(boolean isScroll, int tapX, BookChapter bookChapter) {
        //购买
        if (tapX == 1) {
            // isScroll is passed through to oneChapterBuy to pick the reload path; tapX values
            // other than 1 and 2 do nothing.
            oneChapterBuy(isScroll, bookChapter, true);
        } else if (tapX == 2) {
            // tapX 1 buys one chapter directly; 2 opens the purchase dialog for that
            // chapter.
            BookPurchaseDialog purchaseDialog = new BookPurchaseDialog(activity,
                    1, false, null, true);
            purchaseDialog.setTitle(bookChapter.chapter_title);
            purchaseDialog.initData(mBookId, bookChapter.chapter_id + "", false, null, null);
            purchaseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the purchase dialog returns to full screen.
                    StatusBarUtil.setFullScreen(activity, 1);
                }
            });
            purchaseDialog.show();
        }
    }

    /**
     * 购买
     */
    public void oneChapterBuy(boolean isScroll, BookChapter currentBookChapter, boolean isShowToast) {

        ChapterManager.getInstance().purchaseSingleChapter(activity,"/chapter/buy",mBookId,currentBookChapter.chapter_id + "",-1,new ChapterManager.OnPurchaseListener() {
            @Override
            public void purchaseSuc(long[] cids) {
                // Success is acted on only when the returned chapter id array is non-empty.
                if (cids != null && cids.length > 0) {
                    BookChapter chapter = currentBookChapter;
                    if (chapter != null) {
                        //修改状态
                        chapter.is_preview = 0;
                        chapter.chapter_path = null;
                        if (isShowToast) {
                            MyToast.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.ReadActivity_buysuccess));
                        }
                        //保存章节
                        ObjectBoxUtils.addData(chapter, BookChapter.class);
                        //转换加载
                        if (!isScroll) {
                            ChapterManager.getInstance().openCurrentChapter(ReadActivity.this, false, chapter.chapter_id, mPageLoader);
                        } else {
                            startScrollPageMode(chapter,false,false,true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 打开赏书
     */
    private void openBookReadDialog() {
        // Opens the reward sheet for the current book id.
        RewardFragment rewardFragment = new RewardFragment(book_id,activity);
        rewardFragment.show(getSupportFragmentManager(),"RewardFragment");
    }

    //直接进入评论
    private void intentComment(BookChapter bookChapter) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("current_id", mBookId);
        // A null chapter opens comments for the whole book; productType is always 1 here.
        if (bookChapter != null){
            intent.putExtra("chapter_id", bookChapter.chapter_id);
        }
        intent.putExtra("productType", 1);
        startActivity(intent);
    }

    public void openEndActivity(boolean isSeve) {

        // isShowBookEnd makes the end screen open only once, and local books never open it.
        if (isShowBookEnd) {
            return;
        }

        if (baseBook.book_id < Constant.LOCAL_BOOKID) {
            isShowBookEnd = true;
            // isSeve saves the paged record before leaving; the end screen slides in from the
            // right.
            if (isSeve) {
                mPageLoader.saveRecord();
            }
            Intent intent = new Intent();
            intent.setClass(activity, BookEndRecommendActivity.class);
            intent.putExtra("book", baseBook);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_right_left_open, R.anim.activity_stay);
        }
    }

    //是否加入书架
    private void isNeedToShelf(ReadActivity context, Book book) {
        PublicDialog.publicDialogVoid(
                context,
                "",
                LanguageUtil.getString(context, R.string.ReadActivity_isaddBookself),
                LanguageUtil.getString(context, R.string.ReadActivity_isaddBookselfno),
                LanguageUtil.getString(context, R.string.BookInfoActivity_jiarushujia),
                confirm -> {
                    // Confirming adds the book to the shelf if it is not already collected; either
                    // answer then finishes the screen.
                    if (confirm && book.is_collect != 1) {
                        //是
                        book.is_collect = 1;

                        ObjectBoxUtils.addData(book, Book.class);

                        EventBus.getDefault().post(new RefreshShelf(1, new RefreshBookSelf(book, 1)));
                        EventBus.getDefault().post(new RefreshBookInfo(book, true));

                        ShelfOperationUtil.addBeanIntoShelf(context, 1, String.valueOf(book.book_id), true, false, null);
                    }
                    context.finish();
                });
    }



    /**
     * 处理加载
     */
    public void startBookReadLoad() {

        // The loading animation starts only once: the view is shown if hidden and the drawable is
        // started if not running.
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) bookReadLoad.getDrawable();
        }

        if (bookReadLoad.getVisibility() == View.GONE) {
            bookReadLoad.setVisibility(View.VISIBLE);
        }

        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }


    //更换背景
    public void setBannerAdLayout(PageStyle pageStyle) {
        // Index 1 of the returned array is used as the banner's background color resource for the
        // given page style.
        int[] bannerImageBg = PublicStaticMethod.getBannerImageBg(pageStyle);
        adLayout.setBackgroundColor(ContextCompat.getColor(activity, bannerImageBg[1]));
    }

    //停止加载
    public void stopBookReadLoad() {
        // Safe to call before any start, since a null drawable is skipped.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (bookReadLoad.getVisibility() == View.VISIBLE) {
            bookReadLoad.setVisibility(View.GONE);
        }
    }

    /**
     * 获取battery
     * return
     */
    public View getBatteryView() {
        return batteryLayout;
    }

    /**
     * 设置进度信息
     */
    public void setSkipProgress(BookChapter bookChapter) {
        // Runs only with at least two chapters (count > 0) and a non-null chapter.
        int count = mPageLoader.mChapterList.size() - 1;

        if (count > 0 && bookChapter != null) {
            int index = mPageLoader.mChapterList.indexOf(bookChapter);
            // A chapter not found in the list falls back to its display_order, clamped to count.
            if (index == -1) {
                index = bookChapter.display_order;
                if (index > count) {
                    index = count;
                }
            }

            String percent;

            // At either end only that end's button is disabled and dimmed to 50% alpha; the
            // opposite button keeps its earlier state. A missing next chapter gives "100", and
            // otherwise a missing previous one gives "0".
            if (bookChapter.last_chapter == 0 || bookChapter.next_chapter == 0) {
                if (bookChapter.last_chapter == 0) {
                    readTextViews.get(0).setEnabled(false);
                    readTextViews.get(0).setTextColor(ColorsUtil.getAlphaColor(0.5f, ContextCompat.getColor(activity, (BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT : config.getPageStyle()).getFontColor())));
                }

                if (bookChapter.next_chapter == 0) {
                    readTextViews.get(1).setEnabled(false);
                    readTextViews.get(1).setTextColor(ColorsUtil.getAlphaColor(0.5f, ContextCompat.getColor(activity, (BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT : config.getPageStyle()).getFontColor())));
                    percent = "100";
                } else {
                    percent = "0";
                }
            } else {
                // In the middle the percentage uses the same formula as the seek bar: index 4 of
                // count 10 gives "50.0", and both buttons are re-enabled at full color.
                percent = decimalFormat.format((float) ((index + 1) * 100) / count);

                readTextViews.get(0).setEnabled(true);
                readTextViews.get(1).setEnabled(true);

                readTextViews.get(0).setTextColor(ContextCompat.getColor(activity, (BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT : config.getPageStyle()).getFontColor()));
                readTextViews.get(1).setTextColor(ContextCompat.getColor(activity, (BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT : config.getPageStyle()).getFontColor()));
            }

            //设置状态
            seekBarTips.get(1).setText(percent + "%");

            skipSeekBar.setProgress(index);

            seekBarTips.get(0).setText(bookChapter.chapter_title);
        }
    }

    /**
     * 请求下载章节
     */
    public void getBookCompleteChapter() {

        // Fetches the full chapter list only when the book reports more chapters than the loader
        // holds.
        if (baseBook.total_chapter > mPageLoader.mChapterList.size()) {
            //请求下载新的
            ChapterManager.downChapter(activity, baseBook.book_id, new ChapterManager.DownChapter() {
                @Override
                public void success(List<BookChapter> shelfChapterList) {
                    if (!shelfChapterList.isEmpty()) {
                        // While ChapterManager is busy getting a chapter, adding is deferred to
                        // its callback, which clears itself first so it runs once.
                        if (!ChapterManager.getInstance().IsGetChapter) {
                            addChapterList(shelfChapterList);
                        } else {
                            ChapterManager.getInstance().setGetChapterInterface(chapter -> {
                                ChapterManager.getInstance().setGetChapterInterface(null);
                                addChapterList(shelfChapterList);
                            });
                        }
                    }
                }

                @Override
                public void fail() {
                }
            });

        }
    }

    /**
     * 添加数据
     * @param shelfChapterList 添加集合
     */
    private void addChapterList(List<BookChapter> shelfChapterList){
        if (shelfChapterList != null) {

            // Read flags move to matching chapters in the new list by indexOf; with an empty
            // loader list, the loader is first pointed at ChapterManager's list, and that list is
            // refilled.
            if (mPageLoader.mChapterList != null && !mPageLoader.mChapterList.isEmpty()) {
                for (BookChapter chapter : mPageLoader.mChapterList) {
                 if (chapter.is_read == 1){
                     int i = shelfChapterList.indexOf(chapter);
                     if (i != -1){
                         shelfChapterList.get(i).is_read = chapter.is_read;
                     }
                 }
                }
            } else {
                mPageLoader.mChapterList = ChapterManager.getInstance().mChapterList;
            }

            mPageLoader.mChapterList.clear();
            mPageLoader.mChapterList.addAll(shelfChapterList);
        }

        //设置
        if (initPageMode == PageMode.SCROLL) {
            setSkipProgress(readBookVerAdapter.currentBookChapter);
        } else {
            setSkipProgress(mPageLoader.bookChapter);
        }
    }

    /**
     * 观看激励视频后关闭阅读广告
     */
    private void onClickWatchVideo(boolean isScroll) {

        // The loading animation runs until the reward video reports back.
        startBookReadLoad();

        TTAdShow.loadRewardAd(activity, 13, new TTAdShow.OnRewardVerify() {
            @Override
            public void onReward(boolean isSuccess, String rewardName) {

                stopBookReadLoad();

                if (isSuccess) {
                    //记录
                    long time = System.currentTimeMillis();
                    // On success the time is stored under CLOSE_READ_AD_TIME, message 2 is sent to
                    // adHandler after 5 seconds, ads are closed, and the current chapter reloads
                    // in the active mode.
                    ShareUtils.putLong(activity, "CLOSE_READ_AD_TIME", time);
                    adHandler.sendEmptyMessageDelayed(2, 5 * 1000);
                    //移除广告
                    isCloseAd = true;
                    if (!isScroll) {
                        mPageLoader.saveRecord();
                        mPageLoader.skipToChapter(mPageLoader.bookChapter.chapter_id);
                    }else {
                        readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                        //滚动方式启动
                        startScrollPageMode(readBookVerAdapter.currentBookChapter,false,true,true);
                    }
                }
            }
        });
    }

    @Override
    public void onThemeChanged() {
        // Applies the theme returned by SystemUtil.getTheme for this activity.
        this.activity.setTheme(SystemUtil.getTheme(this));
    }
}
