/*
 * Hosts the main tabbed screen. initView builds MainFragmentTabUtils over the pager and radio
 * group. Unless the activity was restarted for a language switch, it then handles a pending link
 * or push, may prompt about notifications, runs payment recovery and shows a cached update dialog.
 * initData requests a popup list while none is held, and initInfo shows its first type-1 entry
 * unless updateApp has already set isVersionUpdate. Main-thread EventBus handlers switch tabs,
 * hide the tab bar during shelf deletion and refresh update data. Back sends the task to the
 * background, and finish releases shared caches and network work.
 */
package com.obrelix.reader.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.eventbus.RefreshMine;
import com.obrelix.reader.eventbus.ToStore;
import com.obrelix.reader.eventbus.WelfareCodeRefresh;
import com.obrelix.reader.model.AppUpdate;
import com.obrelix.reader.model.PublicIntent;
import com.obrelix.reader.model.SearchDialogBean;
import com.obrelix.reader.net.DownLoadUtils.AppDownloadService;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.MainHttpTask;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.pay.GoPay;
import com.obrelix.reader.pay.GooglePayActivity;
import com.obrelix.reader.ui.bwad.AdReadCachePool;
import com.obrelix.reader.ui.dialog.NewActivityDialog;
import com.obrelix.reader.ui.dialog.NotificationDialog;
import com.obrelix.reader.ui.dialog.UpAppDialogFragment;
import com.obrelix.reader.ui.dialog.ZToast;
import com.obrelix.reader.ui.fragment.MainFragment;
import com.obrelix.reader.ui.fragment.MineFragment;
import com.obrelix.reader.ui.fragment.ShelfFragment;
import com.obrelix.reader.ui.link.LinkJumpManager;
import com.obrelix.reader.ui.link.SdkInitUtils;
import com.obrelix.reader.ui.push.PushBeanManager;
import com.obrelix.reader.ui.push.ReaderMessageReceiver;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.MainFragmentTabUtils;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.ui.view.CustomScrollViewPager;
import com.obrelix.reader.ui.view.RadioButton;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.SystemUtil;
import com.obrelix.reader.utils.UpdateApp;
import com.obrelix.reader.utils.cache.BitmapCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends GooglePayActivity {

    @BindView(R.id.activity_main_RadioGroup)
    RadioGroup activity_main_RadioGroup;
    @BindView(R.id.activity_main_FrameLayout)
    CustomScrollViewPager activity_main_FrameLayout;
    @BindView(R.id.activity_main_Bookstore)
    RadioButton activity_main_Bookstore;
    @BindView(R.id.activity_main_Bookshelf)
    RadioButton activity_main_Bookshelf;
    @BindView(R.id.activity_main_mine)
    RadioButton activity_main_mine;
    /**
     * While this is null, initData sends the request and initInfo accepts a response; once it is
     * set, neither does anything.
     */
    public SearchDialogBean searchDialogBean;
    private final List<Fragment> fragmentArrayList = new ArrayList<>();
    /**
     * Copied from the "SWITCH" intent extra in switchLanguage; 1 marks a restart after a language
     * change.
     */
    private int languageSwitch;
    private MainFragmentTabUtils mainFragmentTabUtils;
    private final boolean isFirst = false;
    public boolean isFirstOpen = true;
    public boolean isVersionUpdate;

    @Override
    public int initContentView() {
        this.immersive = true;
        this.tracking = true;
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, and this.intent mirrors it
        // for code that reads the inherited field.
        setIntent(intent);
        this.intent = intent;
    }

    @Override
    public void initView() {
        // Paired with the false set in finish, so the application can tell whether this screen is
        // running.
        BWNApplication.applicationContext.setMainActivityStartUp(true);
        mainFragmentTabUtils = new MainFragmentTabUtils(this, fragmentArrayList, activity_main_FrameLayout, activity_main_RadioGroup);
        // Must run before the check below, because it sets languageSwitch.
        switchLanguage();
        // languageSwitch is 1 only when the activity is restarted for a language change, so
        // start-up jobs such as links, dialogs and order recovery do not run a second time.
        if (languageSwitch != 1) {
            startPage();
            showNotificationDialog();
            recoverPay();
            updateApp();
        }
        // Runs on every start, including language restarts.
        ReaderMessageReceiver.initMobPush(activity);
    }

    public void showNotificationDialog() {
        // The count is read before it is incremented, so the check passes at stored counts 0, 10,
        // 20 and so on: the first call, the eleventh, the twenty-first. At those calls the dialog
        // appears only when the permission check fails.
        int showCount = ShareUtils.getInt(activity, "ShowNotification", 0);
        if (showCount % 10 == 0) {
            if (!XXPermissions.isGranted(activity, "android.permission.NOTIFICATION_SERVICE")) {
                NotificationDialog notificationDialog = new NotificationDialog(activity);
                notificationDialog.show(getSupportFragmentManager(), "NOTIFICATION");
            }
        }
        // Incremented on every call, whether or not the dialog showed.
        ShareUtils.putInt(activity, "ShowNotification", ++showCount);
    }

    private void recoverPay() {
        // Any exception is swallowed, so a failure in payment recovery never interrupts start-up.
        try {
            isMain = true;
            initPlay();
            GoPay.httpHisOrder(activity);
        } catch (Exception ignore) {

        }
    }

    private void startPage() {
        // Posted to the radio group, so it runs after the current start-up pass. A pending link
        // wins over a push intent, and with neither, leftover push state is cleared.
        activity_main_RadioGroup.post(new Runnable() {
            @Override
            public void run() {
                if (LinkJumpManager.getInstance().getLinkBean() != null) {
                    SdkInitUtils.setLink(activity, LinkJumpManager.getInstance().getLinkBean());
                } else if (PushBeanManager.getInstance().getPushIntent() != null) {
                    PushBeanManager.getInstance().jumpActivity(activity);
                } else {
                    PushBeanManager.getInstance().clear();
                }
            }
        });
    }

    private void switchLanguage() {
        // A missing extra gives 0, the normal launch.
        this.languageSwitch = getIntent().getIntExtra("SWITCH", 0);
        if (languageSwitch == 1) {
            MyToast.ToashSuccess(activity, R.string.SettingActivity_switch_language);
            ImmersionBar.with(activity).statusBarDarkFont(!SystemUtil.isAppDarkMode(activity)).init();
            // The update request is made here because updateApp is skipped on a language restart.
            new UpdateApp(activity).getRequestData(null);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mainFragmentTabUtils.onRestart();
    }

    @Override
    public void initData() {
        // Skips the request when a popup list is already held.
        if (searchDialogBean == null) {
            readerParams = new ReaderParams(activity);
            HttpUtils.getInstance().sendRequestRequestParams(activity, "/book-tag/pop-list", readerParams.generateParamsJson(), responseListener);
        }
    }

    private void updateApp() {
        // Reads update JSON cached under the "Update" key; an empty string means nothing is
        // stored, and then nothing happens.
        String appLordJson = ShareUtils.getString(activity, "Update", "");
        if (!TextUtils.isEmpty(appLordJson)) {
            AppUpdate appUpdate = gson.fromJson(appLordJson, AppUpdate.class);
            // Any non-zero status counts as an update. isVersionUpdate is set at once, while the
            // dialog is posted and shown later.
            if (appUpdate.version_update.getStatus() != 0) {
                isVersionUpdate = true;
                activity_main_RadioGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        new UpAppDialogFragment(activity, appUpdate.version_update).show(getSupportFragmentManager(), "UpAppDialogFragment");
                    }
                });
            }
            // Runs whenever cached data exists, even when the status is 0.
            AppDownloadService.downLordSplashImage(appUpdate, activity);
        }


    }

    @Override
    public void initInfo(String response) {
        if (searchDialogBean == null) {
            searchDialogBean = HttpUtils.getGson().fromJson(response, SearchDialogBean.class);
            // With an update dialog pending, the popup is skipped so two dialogs do not stack. The
            // parsed list is still kept, so initData will not request it again.
            if (isVersionUpdate) {
                return;
            }
            // Only the first type-1 entry is shown: for types [2, 1, 1], the second entry opens a
            // dialog and the loop returns. showAllowingStateLoss lets the dialog appear even if
            // the response arrives after the activity saved its state.
            for (PublicIntent pushPub : searchDialogBean.getPop_list()) {
                if (pushPub.getType() == 1) {
                    new NewActivityDialog(activity, pushPub).showAllowingStateLoss(getSupportFragmentManager(), "NEWACTIVITY");
                    return;
                }
            }
        }
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        // Only MineFragment and MainFragment are told about the change; other fragments in the
        // list are passed over.
        for (Fragment mainFragment : fragmentArrayList) {
            StatusBarUtil.setStatusWithTheme(activity);
            if (mainFragment instanceof MineFragment) {
                ((MineFragment) mainFragment).onThemeChanged();
            } else if (mainFragment instanceof MainFragment) {
                ((MainFragment) mainFragment).onThemeChanged();
            }
        }

        // The tab bar sits outside the fragments, so it is recoloured here.
        activity_main_RadioGroup.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ToStore(ToStore toStore) {
        // PRODUCT -1 toggles the tab bar: hidden while SHELF_DELETE_OPEN is true, shown otherwise.
        // Values 0 to 2 all select the bookstore tab, and any other value is ignored.
        switch (toStore.PRODUCT) {
            case -1: {
                if (toStore.SHELF_DELETE_OPEN) {
                    activity_main_RadioGroup.setVisibility(View.GONE);
                } else {
                    activity_main_RadioGroup.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 0:
            case 1:
            case 2: {
                activity_main_Bookstore.setChecked(true);
                break;
            }
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(WelfareCodeRefresh welfareCodeRefresh) {
        MyToast.ToashSuccess(activity, welfareCodeRefresh.tips);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redEnvelope(RefreshMine refreshMine) {
    }

    /**
     * Sticky, so an UpdateApp event posted before this activity subscribed is still delivered when
     * it registers; each delivery sends a fresh update request.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshMine(UpdateApp event) {
        new UpdateApp(activity).getRequestData(null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //为back键的时候
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Relies on the first list entry being a MainFragment; the cast throws if the tab
            // order changes.
            Fragment fragment = fragmentArrayList.get(0);
            if (((MainFragment) fragment).fragmentList.get(0) instanceof ShelfFragment) {
                ShelfFragment shelfFragment = (ShelfFragment) ((MainFragment) fragment).fragmentList.get(0);
                // While the shelf's delete button is visible, back only cancels delete mode and is
                // consumed.
                if (shelfFragment.shelfBookDeleteBtn.getVisibility() == View.VISIBLE) {
                    shelfFragment.setCancelDelete();
                    return true;
                }
            }
            // Otherwise the task goes to the background, so back never finishes this activity.
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The clean-up after super.finish empties shared caches, cancels pending work and tells
        // the application this screen is gone.
        super.finish();
        MainHttpTask.getInstance().clean();
        BitmapCache.getInstance().clearCache();
        BWNApplication.applicationContext.setMainActivityStartUp(false);
        AdReadCachePool.getInstance().onCancel();
        ZToast.getInstance().clear();
        // httpUtils may never have been created; it is nulled so a repeated finish does not cancel
        // it twice.
        if (httpUtils != null) {
            httpUtils.onCancel();
            httpUtils = null;
        }
    }
}
