/*
 * Base for the app's screens: onCreate restores language and theme, then either sends a restored
 * instance to the splash screen or builds the screen in a fixed order (content layout, title bar,
 * view binding, event bus registration, subclass initView, no-data image sizing, subclass
 * initData). List paging runs through the shared page, refreshing and loadingMore fields: the
 * loading listener moves the page and calls initData, and the response listener passes the body to
 * initInfo or errorInfo and then ends the recycler view's refresh or load-more animation. Event
 * bus subscribers finish the screen, set brightness for night mode or show a download toast, and
 * configuration changes post a DarkEvent with the new night state.
 */
package com.obrelix.reader.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obrelix.reader.R;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.eventbus.BookEndRecommendRefresh;
import com.obrelix.reader.eventbus.DarkEvent;
import com.obrelix.reader.eventbus.DownOver;
import com.obrelix.reader.eventbus.FinaShActivity;
import com.obrelix.reader.eventbus.UseNightModeEvent;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.activity.MainActivity;
import com.obrelix.reader.ui.activity.SplashActivity;
import com.obrelix.reader.ui.activity.TaskCenterActivity;
import com.obrelix.reader.ui.activity.VipRechargeActivity;
import com.obrelix.reader.ui.read.util.BrightnessUtil;
import com.obrelix.reader.ui.theme.ThemeManager;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ScreenSizeUtils;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends FragmentActivity implements BaseInterface, ThemeManager.OnThemeChangeListener {
    protected String cachedString;
    protected Gson gson;
    protected Intent intent;
    protected FragmentActivity activity;
    protected ReaderParams readerParams;
    protected HttpUtils httpUtils;
    protected LayoutInflater layoutInflater;
    protected int count = 0;
    /**
     * Page asked for by the next request: starts at 1, goes back to 1 on refresh, rises by one per
     * load-more and drops back by one when a load-more fails.
     */
    protected int page = 1;
    /**
     * Set by the loading listener and cleared once the matching completion call is made; when both
     * flags are set, refreshing is handled first.
     */
    protected boolean refreshing;
    protected boolean loadingMore;
    protected String title;
    protected MyContentLinearLayoutManager layoutManager;
    protected int notchHeight;
    protected RelativeLayout backButton;
    protected TextView titleView;
    /**
     * String resource used for the title when the intent has no "title" extra; 0 means none.
     */
    protected int titleResId;
    protected View topbarRight;
    protected View topbarLayout;
    protected long timestamp;
    /**
     * Read by initTitleBar right after initContentView, so a subclass must set it in a field
     * initializer or in initContentView for the top bar views to be looked up.
     */
    protected boolean hasTopBar;
    protected boolean tracking = false;
    protected String language;
    /**
     * Checked after initBaseView returns, so a subclass may set it as late as initView or
     * initData.
     */
    protected boolean immersive = false;
    protected boolean loaded = false;
    /**
     * Kept so the response listener and errorInfo can end its refresh or load-more animation; null
     * until setupRecyclerView runs, and then no animation is ended.
     */
    private SCRecyclerView public_recyclerview_list_SCRecyclerView;

    /**
     * 设置SCRecyclerView
     *
     * @param list           目标SCRecyclerView
     * @param orientation    方向
     * @param spanCount      条目
     */
    protected void setupRecyclerView(SCRecyclerView list, int orientation, int spanCount) {
        public_recyclerview_list_SCRecyclerView = list;
        // A span count of 0 gives a linear list and any other value gives a grid with that many
        // spans, both in the given orientation.
        if (spanCount == 0) {
            layoutManager = new MyContentLinearLayoutManager(activity);
            layoutManager.setOrientation(orientation);
            list.setLayoutManager(layoutManager);
        } else {
            GridLayoutManager gl = new GridLayoutManager(activity, spanCount);
            gl.setOrientation(orientation);
            list.setLayoutManager(gl);
        }
        // Pull-to-refresh and load-more gestures on this list reach loadingListener, which moves
        // page and calls initData.
        list.setLoadingListener(loadingListener);
    }

    /**
     * Adapters given this listener reach the onItemClick and onItemLongClick hooks below, which do
     * nothing unless a subclass overrides them.
     */
    protected SCOnItemClickListener itemClickListener = new SCOnItemClickListener() {
        @Override
        public void OnItemClickListener(int flag, int position, Object item) {
            onItemClick(flag, position, item);
        }

        @Override
        public void OnItemLongClickListener(int flag, int position, Object item) {
            onItemLongClick(flag, position, item);
        }
    };

    protected void onItemClick(int flag, int position, Object item) {
    }

    protected void onItemLongClick(int flag, int position, Object item) {
    }

    protected SCRecyclerView.LoadingListener loadingListener = new SCRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            refreshing = true;
            // Paging starts over before initData runs, so a subclass's initData should build its
            // request from page.
            page = 1;
            initData();
        }

        @Override
        public void onLoadMore() {
            // The page moves forward before initData, so after pages 1 and 2 have loaded the
            // request asks for page 3.
            page++;
            loadingMore = true;
            initData();
        }
    };

    /**
     * 网络请求
     */
    @Override
    public void startHttp() {
        if (readerParams != null) {
            httpUtils.sendRequestRequestParams(activity, "/novel/share-novel",
                    readerParams.generateParamsJson(), responseListener);
        }
    }

    /**
     * initInfo gets the body before the animation ends. Only one completion call is made per
     * response, so if both flags were set, loadingMore stays true.
     */
    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String response) {
            initInfo(response);
            if (refreshing && public_recyclerview_list_SCRecyclerView != null) {
                public_recyclerview_list_SCRecyclerView.refreshComplete();
                refreshing = false;
            } else if (loadingMore && public_recyclerview_list_SCRecyclerView != null) {
                public_recyclerview_list_SCRecyclerView.loadMoreComplete();
                loadingMore = false;
            }
        }

        @Override
        public void onErrorResponse(String errorMessage) {
            // A failed load-more gives its page back, so the next load-more asks for it again; a
            // refresh under way has already gone back to page 1.
            if (loadingMore && !refreshing) page--;
            // The base errorInfo already ends the refresh and clears refreshing, so when both
            // flags were set the load-more ends in the block below; an override that skips super
            // leaves that block to end whichever animation is running.
            errorInfo(errorMessage);
            if (refreshing && public_recyclerview_list_SCRecyclerView != null) {
                public_recyclerview_list_SCRecyclerView.refreshComplete();
                refreshing = false;
            } else if (loadingMore && public_recyclerview_list_SCRecyclerView != null) {
                public_recyclerview_list_SCRecyclerView.loadMoreComplete();
                loadingMore = false;
            }
        }
    };

    @Override
    public void errorInfo(String errorMessage) {
        if (refreshing) {
            if (public_recyclerview_list_SCRecyclerView != null) {
                public_recyclerview_list_SCRecyclerView.refreshComplete();
                refreshing = false;
            }
        } else if (loadingMore) {
            if (public_recyclerview_list_SCRecyclerView != null) {
                public_recyclerview_list_SCRecyclerView.loadMoreComplete();
                loadingMore = false;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save, so any recreation with saved state, such as a rotation not
        // handled by onConfigurationChanged, takes the restore branch in OnCreate.
        outState.putBoolean("Back_Home", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any Throwable thrown during setup is logged and not rethrown. A failing subclass
        // initView or initData leaves the activity open but only partly set up.
        try {
            OnCreate(savedInstanceState);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void OnCreate(Bundle savedInstanceState) {
        activity = this;
        // Language and theme are set before initBaseView inflates the layout, since a theme
        // applied after inflation would not style the views already built.
        language = LanguageUtil.recoverLanguage(this);
        setTheme(SystemUtil.getTheme(this));
        // Registered on both branches, and onDestroy unregisters it on both.
        ThemeManager.registerThemeChangeListener(this);
        
        // On a restore, every subscribed activity is told to finish, the splash screen is started
        // and this activity, which is not subscribed, finishes too. None of the fields below are
        // set on this path, so httpUtils, readerParams and intent stay null.
        if (savedInstanceState != null && savedInstanceState.getBoolean("Back_Home")) {
            EventBus.getDefault().post(new FinaShActivity());
            Intent intent = new Intent();
            intent.setClass(activity, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            httpUtils = HttpUtils.getInstance();
            gson = HttpUtils.getGson();
            readerParams = new ReaderParams(activity);
            intent = getIntent();
            layoutInflater = LayoutInflater.from(activity);
            // For example, a 90 px notch on a screen where 10 dp is 30 px gives 120.
            notchHeight = Constant.GETNotchHeight(activity) + ImageUtil.dp2px(activity, 10.0F);
            initBaseView();
            if (immersive) {
                StatusBarUtil.setFullScreen(activity, 0);
                // The task center and VIP recharge screens get a white status bar, and other
                // immersive screens follow the theme.
                if (activity instanceof TaskCenterActivity || activity instanceof VipRechargeActivity) {
                    StatusBarUtil.setWhiteStatus(activity);
                } else {
                    StatusBarUtil.setStatusWithTheme(activity);
                }
            } else {
                StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // The intent is read before hasTopBar is checked, so this needs the non-restore path,
        // where intent has been set.
        title = intent.getStringExtra("title");
        if (hasTopBar) {
            topbarLayout = findViewById(R.id.public_sns_topbar_layout);
            topbarRight = findViewById(R.id.public_sns_topbar_right);
            backButton = findViewById(R.id.public_sns_topbar_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            titleView = findViewById(R.id.public_sns_topbar_title);
            // A "title" extra wins over titleResId, and with neither the layout's own text stays.
            if (title != null) {
                titleView.setText(title);
            } else if (titleResId != 0) {
                titleView.setText(LanguageUtil.getString(activity, titleResId));
            }
        }
    }

    /**
     * 初始化基布局
     */
    private void initBaseView() {
        setContentView(initContentView());
        initTitleBar();
        // Binding comes after the title bar lookups and before initView, so bound fields are ready
        // there; registering before initView and initData lets events posted during them reach
        // this screen.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initNoDataUi(activity, findViewById(R.id.fragment_option_noresult_img));
        initData();
    }

    /**
     * Makes the empty-state image a square 55% of the screen width, for example 550 × 550 px on a
     * 1000 px wide screen. The image must sit in a LinearLayout for the cast to hold, and a null
     * image is ignored.
     */
    public static void initNoDataUi(Activity activity, ImageView mImageView) {
        if (mImageView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            layoutParams.width = (int) ((ScreenSizeUtils.getInstance(activity).getScreenWidth()) * 0.55);
            layoutParams.height = layoutParams.width;
            mImageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Each registered screen finishes; the restore path posts this event to clear the stack before
     * the splash screen starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(FinaShActivity event) {
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(UseNightModeEvent event) {
        if (event.isNight) {
            int brightness = BrightnessUtil.getScreenBrightness();
            // Keeps the lower of the current brightness and the night default, so a screen that is
            // already dimmer is not brightened.
            brightness = Math.min(brightness, BrightnessUtil.DefNightBrightness);

            BrightnessUtil.setBrightness(this.activity, brightness);
        } else {
            BrightnessUtil.setBrightness(this.activity, -1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndRecommend(BookEndRecommendRefresh event) {
        // When both flags are set, every open screen except the main one closes.
        if (event.isFinish && event.isFinishAll) {
            if (!(this.activity instanceof MainActivity)) {
                finish();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(DownOver down) {
        try {
            // Only the screen recorded as current in onResume shows the toast, so screens behind
            // it stay silent; any exception here is ignored.
            if (BWNApplication.applicationContext.getActivity() == this.activity) {
                MyToast.ToashSuccess(this.activity, LanguageUtil.getString(this.activity, R.string.BookInfoActivity_down_downcomplete));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BWNApplication.applicationContext.setActivity(this.activity);
        // The "HOME" preference is cleared on each resume of any screen.
        ShareUtils.putBoolean(activity, "HOME", false);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the night bits are kept. An undefined night state matches neither case, and the
        // event is still posted with its default flag.
        int tempUiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        DarkEvent event = new DarkEvent();
        switch (tempUiMode) {
            case Configuration.UI_MODE_NIGHT_NO: {
                // onThemeChanged runs only when the stored dark mode type (1 light, 2 dark)
                // differs from the new system state; the event carries the new state either way.
                if (SystemUtil.getDarkModeType(activity) != 1) {
                    onThemeChanged();
                }
                event.flag = 1;
            }
            break;
            case Configuration.UI_MODE_NIGHT_YES: {
                if (SystemUtil.getDarkModeType(activity) != 2) {
                    onThemeChanged();
                }
                event.flag = 2;
            }
            break;
        }

        EventBus.getDefault().post(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any Throwable in this cleanup is ignored. readerParams is only destroyed when setup ran,
        // since the restore path never creates one.
        try {
            ThemeManager.unregisterThemeChangeListener(this);
            EventBus.getDefault().unregister(this);
            activity = null;
            cachedString = null;
            gson = null;
            if (readerParams != null) {
                readerParams.destroy();
            }
        } catch (Throwable e) {
        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // After the app's setup failed early there is no listener.
        ActivityLifecycleListener listener = BWNApplication.applicationContext.getActivityLifecycleListener();
        if (listener != null) listener.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards to the same application listener as onTrimMemory, with the same null guard.
        ActivityLifecycleListener listener = BWNApplication.applicationContext.getActivityLifecycleListener();
        if (listener != null) listener.onLowMemory();
    }

}
