/*
 * Base screen for reading a book: opening it, keeping the page display current, saving reading
 * progress and running in-app purchases. onCreate runs OnCreate and then initPay. OnCreate either
 * sends a restored screen back to the splash activity, or loads the book from the ChapterManager
 * singleton (initBook) and builds the views (initUi). While resumed, a battery and time receiver
 * feeds the page's battery display. Pausing removes that receiver and saves progress. EventBus
 * events can close the reader, and onDestroy frees the loader, the adapter's and ad handlers'
 * messages and the shared book id and name.
 */
package com.obrelix.reader.ui.read.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.base.BaseInterface;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.eventbus.BookEndRecommendRefresh;
import com.obrelix.reader.eventbus.FinaShActivity;
import com.obrelix.reader.eventbus.RefreshShelfCurrent;
import com.obrelix.reader.eventbus.RewardRefresh;
import com.obrelix.reader.eventbus.UseNightModeEvent;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.pay.GoPay;
import com.obrelix.reader.pay.GoogleBillingUtil;
import com.obrelix.reader.pay.GooglePayActivity;
import com.obrelix.reader.ui.activity.SplashActivity;
import com.obrelix.reader.ui.bwad.AdReadCachePool;
import com.obrelix.reader.ui.bwad.BaseAd;
import com.obrelix.reader.ui.bwad.BaseSdkAdUtils;
import com.obrelix.reader.ui.dialog.UserCancelPayDialog;
import com.obrelix.reader.ui.dialog.WaitDialogUtils;
import com.obrelix.reader.ui.link.EventReportUtils;
import com.obrelix.reader.ui.read.adapter.ReadBookVerAdapter;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.ui.read.manager.ReadSettingManager;
import com.obrelix.reader.ui.read.page.PageLoader;
import com.obrelix.reader.ui.read.page.PageMode;
import com.obrelix.reader.ui.read.page.PageView;
import com.obrelix.reader.ui.read.util.BrightnessUtil;
import com.obrelix.reader.ui.theme.ThemeManager;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.obrelix.reader.utils.InternetUtils;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.obrelix.reader.utils.ScreenSizeUtils;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.SystemUtil;
import com.obrelix.reader.utils.cache.BitmapCache;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply initTheme, loadPageAd and the content view, and all calls here pass the
 * activity field as the context rather than this.
 */
public abstract class BaseReadActivity extends FragmentActivity implements BaseInterface, ThemeManager.OnThemeChangeListener {
    public Book baseBook;
    public PageMode initPageMode;
    /**
     * Static, so any code can read the id of the book open now; initBook sets it and onDestroy
     * resets it to 0.
     */
    public static long book_id;
    public static String book_name;
    public long mBookId;
    public ReadSettingManager config;
    public ReadActivity activity;
    protected int screenWidth;
    protected int contentHeight;
    public long ClickTime;

    public PageLoader mPageLoader;
    public PageView mPageView;
    public FrameLayout frameLayoutCenter;
    public int AD_H;
    public int AD_WIDTH;
    public int mScreenHeight;
    public int mHeight;
    public int isNotchEnable;
    protected BaseAd bannerAd;
    protected BaseAd rewardAd;
    public BitmapCache bitmapCache;
    public GoogleBillingUtil googleBillingUtil;
    protected UserCancelPayDialog userCancelPayDialog;
    public MyContentLinearLayoutManager readLayoutManager;
    public ReadBookVerAdapter readBookVerAdapter;
    /**
     * These flags are reset to false by onEndRecommend when the end-of-book event does not close
     * the reader.
     */
    public boolean isShowBookEnd = false;
    public boolean isRefresh = false;
    public boolean isLoadMore = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so the application always points at the reader
        // currently visible.
        BWNApplication.applicationContext.setActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while building the reader closes it, as it would be left with null views and a
        // null page loader; initPay below still runs.
        try {
            OnCreate(savedInstanceState);
        } catch (Throwable th) {
            th.printStackTrace();
            finish();
        }
        initPay();
    }

    private void OnCreate(Bundle savedInstanceState) {
        setTheme(SystemUtil.getTheme(this));
        initTheme();
        // Kept in the language field declared near the end of the class.
        language = LanguageUtil.recoverLanguage(activity);
        ThemeManager.registerThemeChangeListener(this);
        // When the state is restored after the process was killed, the flag sends the app back
        // through the splash screen, and the FinaShActivity event closes the screens registered
        // for it. This one registers only in initUi, so it closes itself, and reports no open
        // book: the shared book state may no longer be loaded at that point.
        if (null != savedInstanceState && savedInstanceState.getBoolean("Back_Home")) {
            EventBus.getDefault().post(new FinaShActivity());
            Intent intent = new Intent();
            intent.setClass(activity, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        } else {
            // initBook must come first: initUi reads config for the brightness, and config is
            // assigned only in initBook.
            initBook();
            initUi();
        }
        // The open event is reported for the book just loaded.
        Map<String, Object> params = new HashMap<>();
        params.put("novel_id", book_id);
        params.put("novel_type", 1);
        EventReportUtils.EventReport(activity, "open_reader", params);
    }

    /**
     * A null book from ChapterManager throws here, and the try in onCreate then closes the reader.
     * The first open (is_read 0) marks the book as read, clears isRecommend, stores it with
     * ObjectBox and posts RefreshShelfCurrent, so later opens skip the write.
     */
    private void initBook() {
        bitmapCache = BitmapCache.getInstance();
        baseBook = ChapterManager.getInstance().baseBook;
        if (baseBook.is_read == 0) {
            baseBook.is_read = 1;
            baseBook.isRecommend = false;
            ObjectBoxUtils.addData(baseBook, Book.class);
            EventBus.getDefault().post(new RefreshShelfCurrent(1, baseBook));
        }
        config = ReadSettingManager.getInstance();
        // Read once, so later changes in the settings do not alter which save and reload path
        // saveBook and wifiReceiver take.
        initPageMode = config.getPageMode();
        mBookId = baseBook.book_id;
        book_id = baseBook.book_id;
        book_name = baseBook.name;
    }

    private void initUi() {
        mScreenHeight = ScreenSizeUtils.getInstance(activity).getScreenHeight();
        isNotchEnable = Constant.GETNotchHeight(activity);
        // mHeight and mScreenHeight get the same screen height.
        mHeight = ScreenSizeUtils.getInstance(activity).getScreenHeight();
        screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        StatusBarUtil.setFullScreen(activity, 1);
        // Registered before the views exist, so the subscriber methods can fire once
        // setContentView and initView have run; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(initContentView());
        ButterKnife.bind(activity);
        initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initData();
        //添加网络监听
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // This receiver stays registered for the whole life of the screen and is removed only in
        // onDestroy.
        registerReceiver(wifiReceiver, filter);
        BrightnessUtil.setBrightness(activity, config.getBrightness());
    }

    protected boolean isResumed;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            isResumed = true;
            // Each resume registers the battery and time receiver, which onPause unregisters, so
            // it only listens while the page is visible.
            recoverBattery();
        } catch (Throwable th) {
        }
    }

    /**
     * Reads the current charge percent right away, so the page shows a value before any battery
     * broadcast arrives.
     */
    private void recoverBattery() {
        setReceiver();
        if (mPageLoader != null) {
            BatteryManager manager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
            int battery = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (mPageView.addPageViewUtils != null) {
                mPageView.addPageViewUtils.updateBattery(battery);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            isResumed = false;
            unregisterReceiver(receiver);
            saveBook();
        } catch (Throwable th) {
        }
    }

    /**
     * No code in this class sets it to true; saveBook writes only while it is true and then clears
     * it, so repeated pauses after no new reading write nothing.
     */
    protected boolean hasUnsavedProgress = false;

    /**
     * Scroll mode saves through the vertical adapter's current page, and the other modes through
     * the page loader's saveRecord.
     */
    private void saveBook() {
        if (hasUnsavedProgress) {
            if (initPageMode == PageMode.SCROLL) {
                if (readBookVerAdapter != null) {
                    readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                }
            } else if (mPageLoader != null) {
                mPageLoader.saveRecord();
            }
            hasUnsavedProgress = false;
        }
    }

    protected boolean isInit = true;

    /**
     * CONNECTIVITY_ACTION is sticky, so one broadcast arrives as soon as the receiver is
     * registered; initialBroadcastSeen is still false then, so that first call only sets the flag.
     * Later broadcasts with a working connection refresh rewards and reload content.
     */
    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (initialBroadcastSeen) {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    boolean internetOn = InternetUtils.internet(activity);
                    if (internetOn) {
                        EventBus.getDefault().post(new RewardRefresh());
                        if (initPageMode != PageMode.SCROLL) {
                            // Each flag is true when that side's page list is null or empty: with
                            // no next pages but some previous ones the call is
                            // loadLastAndNextData(true, false).
                            mPageLoader.loadLastAndNextData(mPageLoader.mNextPageList == null || mPageLoader.mNextPageList.isEmpty(), mPageLoader.mPrePageList == null || mPageLoader.mPrePageList.isEmpty());
                        } else {
                            readBookVerAdapter.startTxtPageBean();
                        }
                    }
                }
            }
            initialBroadcastSeen = true;
        }
    };
    private boolean initialBroadcastSeen;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndRecommend(BookEndRecommendRefresh event) {
        // The loader is closed and nulled here, so onDestroy finds it null and does not close it
        // twice.
        if (event.isFinish) {
            if (null != mPageLoader) {
                mPageLoader.closeBook();
                mPageLoader = null;
            }
            finish();
        } else {
            isShowBookEnd = false;
            isLoadMore = false;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while paused or before a page loader exists, but level is
            // then left unchanged too.
            if (mPageLoader != null && isResumed) {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    // noLevelYet is read before level is overwritten, so the page view is updated
                    // directly only on the first battery broadcast after level was still 0; later
                    // changes wait for the next time tick.
                    boolean noLevelYet = (level == 0);
                    level = intent.getIntExtra("level", 0);
                    if (noLevelYet && null != mPageView.addPageViewUtils) {
                        mPageView.addPageViewUtils.updateBattery(level);
                    }
                } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                    // ACTION_TIME_TICK is sent once a minute, so the display catches up with the
                    // cached level at most a minute late.
                    if (mPageView.addPageViewUtils != null) {
                        mPageView.addPageViewUtils.updateBattery(level);
                    }
                }
            }
        }
    };
    /**
     * 0 means no battery broadcast has been read yet, and it is also the default getIntExtra
     * returns when the extra is missing.
     */
    private int level;

    private void setReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once.
        registerReceiver(receiver, filter);
    }

    /**
     * 使用夜间模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(UseNightModeEvent nightModeEvent) {
        if (nightModeEvent.isNight) {
            int screenBrightness = BrightnessUtil.getScreenBrightness();
            //如果当前亮度高于夜间模式默认亮度，则调低
            BrightnessUtil.setBrightness(activity, Math.min(screenBrightness, BrightnessUtil.DefNightBrightness));
        } else {
            BrightnessUtil.setBrightness(activity, -1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(FinaShActivity info) {
        finish();
    }

    /**
     * Called in OnCreate after setTheme and before the content view is built.
     */
    protected abstract void initTheme();

    @Override
    public void initInfo(String info) {
    }

    @Override
    public void errorInfo(String errorInfo) {
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Memory signals are passed on to the application's lifecycle listener.
        BWNApplication.applicationContext.getActivityLifecycleListener().onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BWNApplication.applicationContext.getActivityLifecycleListener().onLowMemory();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Type 0 loads the in-page ad through loadPageAd, but only once a page loader exists. Any
     * other type takes a bottom ad from the cache pool into activity.adLayout and queues message 0
     * for 300000 ms (5 minutes), whose handler calls this with type 3, so the bottom ad keeps
     * renewing every 5 minutes.
     */
    public void getBaseAdCenter(int adType) {
        if (adType == 0) {
            if (mPageLoader == null) return;
            loadPageAd();
        } else {
            AdReadCachePool.getInstance().getReadBottomAd(activity, new AdReadCachePool.OnAdLoadListener() {
                @Override
                public void onAdLoadResult(BaseAd result) {
                    result.setAd(activity, activity.adLayout, adType);
                }
            });
            adHandler.sendEmptyMessageDelayed(0, 300000);
        }
    }

    public boolean isCloseAd = false;

    /**
     * fTime is the minutes since CLOSE_READ_AD_TIME, with abs keeping it positive if the clock
     * moved back, and sTime is a stored limit in minutes. Closed 10 minutes ago with a limit of 30
     * gives isCloseAd true; at 30 or more it turns false and queued message 2 is removed. With
     * nothing stored both read 0, so isCloseAd is false.
     */
    public void CloseAdEnd() {
        if (mPageLoader == null || activity == null || activity.isFinishing()) return;
        long cTime = ShareUtils.getLong(activity, "CLOSE_READ_AD_TIME", 0);
        int fTime = (int) (Math.abs(System.currentTimeMillis() - cTime) / 1000 / 60);
        int sTime = ShareUtils.getInt(activity, "USE_AD_VIDEO_TIME", 0);
        if (fTime >= sTime) {
            adHandler.removeMessages(2);
            isCloseAd = false;
        } else {
            isCloseAd = true;
            adHandler.sendEmptyMessageDelayed(2, 5000);
        }
    }

    /**
     * Created with the activity on the main thread, so ad loads it starts run there; only message
     * 0 is handled.
     */
    Handler adHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                getBaseAdCenter(3);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // All steps share one try, so a throw in any of them silently skips the ones after it.
        super.onDestroy();
        try {
            book_id = 0;
            book_name = null;
            ThemeManager.unregisterThemeChangeListener(this);
            EventBus.getDefault().unregister(this);
            unregisterReceiver(wifiReceiver);
            if (null != bannerAd) {
                bannerAd = null;
            }
            if (null != rewardAd) {
                rewardAd = null;
            }
            if (null != bitmapCache) {
                // Drops the text-selection bitmap cached under "select_text" plus this book's id.
                bitmapCache.removeBitmapFromCache("select_text" + mBookId);
            }
            if (null != mPageLoader) {
                mPageLoader.closeBook();//关闭书籍加载
                mPageLoader = null;
            }
            BaseSdkAdUtils.DestroyAd();
            if (null != readBookVerAdapter) {
                // Pending messages are removed before the adapter's handler is nulled, so a queued
                // one does not run against a destroyed screen.
                readBookVerAdapter.autoHandler.removeMessages(0);
                readBookVerAdapter.autoHandler = null;
                readBookVerAdapter = null;
            }
            if (null != adHandler) {
                // Stops the queued 5-minute bottom-ad refresh from firing after destroy.
                adHandler.removeMessages(0);
                adHandler = null;
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Runs even when OnCreate failed or finished early, since onCreate calls it outside the try.
     */
    private void initPay() {
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {

                    @Override
                    public void onPurchaseSuccess(Purchase purchase) {
                        // A successful Play purchase is sent to the server as an order together
                        // with the item being bought.
                        GoPay.httpPayOrder(activity, purchase, googleBillingUtil.itemsBean, new GoPay.UpPay() {

                            @Override
                            public void payResult(String message, boolean success) {
                                WaitDialogUtils.dismissDialog();
                                if (success) {
                                    GooglePayActivity.payEvent("writeoff_successed", purchase, activity, googleBillingUtil.itemsBean, null, false, googleBillingUtil.itemsBean.novel_type, googleBillingUtil.itemsBean.novel_id);
                                    MyToast.ToashSuccess(activity, message);
                                } else {
                                    // A server-side failure reaches the fail dialog as error code
                                    // 500.
                                    showPayFailDialog(500, purchase);
                                    GooglePayActivity.payEvent("recharge_failed", purchase, activity, googleBillingUtil.itemsBean, null, false, googleBillingUtil.itemsBean.novel_type, googleBillingUtil.itemsBean.novel_id);
                                    MyToast.ToashError(activity, message);
                                }
                                // Runs after the server answers, whether it succeeded or not; the
                                // second argument is true when the item is a subscription (is_sub
                                // 1).
                                googleBillingUtil.ConsumeAsyncAcknowledgePurchase(purchase, googleBillingUtil.itemsBean.is_sub == 1);
                            }
                        });
                        // Logged as soon as the order request is sent, before the server's answer
                        // is known.
                        GooglePayActivity.payEvent("recharge_succeeded", purchase, activity, googleBillingUtil.itemsBean, null, false, googleBillingUtil.itemsBean.novel_type, googleBillingUtil.itemsBean.novel_id);
                    }

                    @Override
                    public void onPurchaseFail(int errorCode, Purchase purchase) {
                        showPayFailDialog(errorCode, purchase);
                        GooglePayActivity.payEvent("recharge_failed", purchase, activity,
                                googleBillingUtil.itemsBean, null, false, googleBillingUtil.itemsBean.novel_type, googleBillingUtil.itemsBean.novel_id);
                    }

                    @Override
                    public void onPurchaseError() {

                    }
                }).build(activity);
        // Started only after build has attached the listener above.
        googleBillingUtil.startConnection();
        UserCancelPayDialog.initUserCancelPayData(this);
    }

    /**
     * The dialog is shown on the UI thread because billing callbacks are not assumed to arrive
     * there. It needs the cancel-pay data and the current item, and ITEM_ALREADY_OWNED shows
     * nothing.
     */
    protected void showPayFailDialog(int errorCode, Purchase purchase) {
        if (null != googleBillingUtil && null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WaitDialogUtils.dismissDialog();
                    if (null != UserCancelPayDialog.userCancelPayModel && null != googleBillingUtil.itemsBean) {
                        if (errorCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            return;
                        }
                        userCancelPayDialog = new UserCancelPayDialog(true, errorCode, activity, purchase, googleBillingUtil.itemsBean);
                        userCancelPayDialog.setAnimationStyle(R.style.AnimBottom);
                        // showAtLocation needs some view for its window token, and a fresh View
                        // made with the activity context serves as that anchor, with the dialog
                        // placed at the bottom.
                        userCancelPayDialog.showAtLocation(new View(activity), Gravity.BOTTOM, 0, 0);
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the cancel-pay dialog is showing, returning false keeps every touch away from the
        // reader's views.
        if (null != userCancelPayDialog && userCancelPayDialog.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    protected String language;

    /**
     * getBaseAdCenter calls this for ad type 0, and only when a page loader exists.
     */
    protected abstract void loadPageAd();
}
