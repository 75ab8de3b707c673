/*
 * Launch screen that either closes at once or sets itself up and then sends the user on to the
 * main or login screen. onCreate runs finishCheck first, and only if that does not finish the
 * activity does it run init, initPushFB and initView, in that order. initPushFB starts an update
 * request whose callback fills appUpdate. initView reports launch events and then shows the
 * privacy dialog or goes straight to showSplashAd. showSplashAd reads appUpdate only at the moment
 * it runs, and either navigates at once or loads a start-page image and starts the Handler
 * countdown that ends in gotoMainActivity.
 */
package com.obrelix.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.base.BaseInterface;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.model.AppUpdate;
import com.obrelix.reader.model.PublicIntent;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.MainHttpTask;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.dialog.AuthorityDialogFragment;
import com.obrelix.reader.ui.link.EventReportUtils;
import com.obrelix.reader.ui.link.FbUtils;
import com.obrelix.reader.ui.link.SdkInitUtils;
import com.obrelix.reader.ui.push.PushBeanManager;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.utils.FileManager;
import com.obrelix.reader.utils.InternetUtils;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.UpdateApp;
import com.obrelix.reader.utils.UserUtils;

import java.io.File;

/**
 * 描述：启动页
 */
public class SplashActivity extends FragmentActivity implements BaseInterface {

    @BindView(R.id.activity_splash_layout)
    public FrameLayout adSplashLayout;
    @BindView(R.id.activity_splash_im)
    public ImageView activity_splash_im;
    @BindView(R.id.activity_home_viewpager_sex_next)
    public TextView activity_home_viewpager_sex_next;
    private FragmentActivity activity;
    private UpdateApp updateApp;
    private AuthorityDialogFragment dialogFragment;
    private boolean isShowPrivacyDialog;
    /**
     * The handler decrements before it draws, so the first tick (sent with no delay) shows 3, then
     * 2 and 1 a second apart, and at 0 it navigates: about three seconds in all.
     */
    private int time = 4;//读秒
    /**
     * Set once by gotoMainActivity, so any later skip, tap or countdown end is ignored.
     */
    public boolean isIntoNext;

    private String splashactivity_skip;
    private AppUpdate appUpdate;
    private PublicIntent startpage;


    @Override
    public int initContentView() {
        // Refreshes the language before the layout is inflated, so the strings in the layout come
        // out in the chosen language.
        LanguageUtil.reFreshLanguage(null, this, null);
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (!finishCheck()) {
                init();
                initPushFB();
                initView();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 要结束
     */
    private boolean finishCheck() {
        // A one-shot flag: it is reset here and the activity closes without setting anything up.
        if (Constant.is_open_splash_page) {
            Constant.is_open_splash_page = false;
            finish();
            return true;
        }
        // If the main screen is already running, the splash closes instead of sending the user to
        // it a second time.
        if (BWNApplication.applicationContext.isMainActivityStartUp()) {
            finish();
            return true;
        }
        return false;
    }

    //-------------------------------------------------------------------------------init------------------------

    /**
     * 初始化
     */
    private void init() {
        activity = this;
        // Defaults to true when the key was never saved, so the first launch shows the privacy
        // dialog and takes the first-launch path in initData.
        isShowPrivacyDialog = ShareUtils.getBoolean(this, "isShowPrivacyDialog", true);
        BWNApplication.applicationContext.setActivity(activity);
        // The layout must be set before ButterKnife.bind, because the binding looks up views in
        // the window's decor view.
        setContentView(initContentView());
        ButterKnife.bind(this);
        //隐藏底部navigation   //设置全屏，显示在刘海屏区域
        StatusBarUtil.setFullScreen(activity, 0);
        ImmersionBar.with(activity)
                .hideBar(BarHide.FLAG_HIDE_BAR).init();// 隐藏底部navigation
        Constant.GETNotchHeight(activity);
    }

    /**
     * push FB分析
     */
    private void initPushFB() {
        //---------------------------------------------------交互区---------------------------------------------------
        //------------------------------------------------Push------------------------------------------------------
        SdkInitUtils.dealPushResponse(getIntent(), activity_splash_im);
        //------------------------------------------------Facebook------------------------------------------------------
        FbUtils.subscribeForDeepLink(this);
        //------------------------------------------------OpenInstall------------------------------------------------------
        SdkInitUtils.initOpenInstall(activity, isShowPrivacyDialog);
        //------------------------------------------------updateApp------------------------------------------------------
        updateApp = new UpdateApp(this);
        // The callback only stores the result. If it has not arrived by the time showSplashAd
        // runs, appUpdate is null and the start-page image is skipped.
        updateApp.getRequestData(new UpdateApp.UpdateAppInterface() {
            @Override
            public void Next(String err, AppUpdate dataBean) {
                SplashActivity.this.appUpdate = dataBean;
            }
        });
        MainHttpTask.getInstance().InitHttpData(activity);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Replaces the stored intent, so later getIntent calls see this one.
            setIntent(intent);
            //------------------------------------------------Push------------------------------------------------------
            SdkInitUtils.dealPushResponse(intent, activity_splash_im);
            //------------------------------------------------OpenInstall------------------------------------------------------
            SdkInitUtils.onNewIntent(intent, activity);
        }catch (Throwable e){} 
    }
    //-------------------------------------------------------------------------------init------------------------

    @Override
    public void initView() {
        initData();
        InternetUtils.internett(activity);
        splashactivity_skip = LanguageUtil.getString(activity, R.string.splashactivity_skip);
        // Placeholder text with no space before the label. The first countdown tick overwrites it.
        activity_home_viewpager_sex_next.setText(5 + splashactivity_skip);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity_home_viewpager_sex_next.getLayoutParams();
        // Pushes the skip button below the status bar plus 10dp, because the screen is drawn
        // full-screen under it.
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(activity) + ImageUtil.dp2px(activity, 10);
        activity_home_viewpager_sex_next.setLayoutParams(layoutParams);

        // A rounded background with a 30dp radius and a half-transparent black fill.
        activity_home_viewpager_sex_next.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 30), "#80000000"));
        isShowPrivacyDialog();
    }


    /**
     * 是否显示隐私协议
     */
    private void isShowPrivacyDialog() {
        if (isShowPrivacyDialog) {
            // Posted to the view so the dialog is shown only after the current setup pass has
            // finished.
            activity_home_viewpager_sex_next.post(new Runnable() {
                @Override
                public void run() {
                    dialogFragment = new AuthorityDialogFragment(activity, new AuthorityDialogFragment.OkCommit() {
                        @Override
                        public void success() {
                            // Saving false skips the dialog on later launches. The field
                            // isShowPrivacyDialog is not changed, though, so in this run
                            // showSplashAd goes straight to navigation.
                            ShareUtils.putBoolean(activity, "isShowPrivacyDialog", false);
                            showSplashAd();
                        }
                    });
                    dialogFragment.show(getSupportFragmentManager(), "AuthorityDialogFragment");
                }
            });
        } else {
            showSplashAd();
        }
    }

    /**
     * Both views navigate. Tapping the image also passes startpage to PushBeanManager before
     * leaving.
     */
    @OnClick({R.id.activity_home_viewpager_sex_next, R.id.activity_splash_im})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_home_viewpager_sex_next://跳过
                gotoMainActivity(1);
                break;
            case R.id.activity_splash_im:
                PushBeanManager.getInstance().setPushIntent(startpage);
                gotoMainActivity(1);
                break;
        }
    }

    @Override
    public void startHttp() {

    }

    @Override
    public void initData() {
        //打开APP的第一步 激活
        EventReportUtils.EventReport(activity, "active");
        // On the first launch only, it reports the first start and fetches a shelf recommendation.
        // A non-empty response is stored under "isFirstRecommend", and errors are ignored.
        if (isShowPrivacyDialog) {//第一次打开的APP的点
            EventReportUtils.EventReport(activity, "first_launch");//第一次启动
            ReaderParams params = new ReaderParams(this);
            HttpUtils.getInstance().
                    sendRequestRequestParams(activity, "/novel/shelf-recommend", params.generateParamsJson(),
                            new HttpUtils.ResponseListener() {
                                @Override
                                public void onResponse(String response) {
                                    if (!TextUtils.isEmpty(response)) {
                                        ShareUtils.putString(activity, "isFirstRecommend", response);
                                    }
                                }

                                @Override
                                public void onErrorResponse(String error) {

                                }
                            });
        }

    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void errorInfo(String err) {

    }

    //-------------------------------------------------------------------------------time计时------------------------

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Drawn text per tick: time 3 gives "3 " plus the label, and time 0 gives only the
            // label, just before navigation.
            time--;
            activity_home_viewpager_sex_next.setText(((time == 0) ? "" : (time + " ")) + splashactivity_skip); //设置当前时间            
            if (time != 0) {
                // gotoMainActivity and finish set the handler to null, so the next tick is
                // scheduled only while the countdown is still active.
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            } else {
                gotoMainActivity(1);
            }
        }
    };


    //-------------------------------------------------------------------------------数据处理------------------------

    /**
     * 下一步
     */
    private void gotoMainActivity(int aa) {
        // The activity is null only when init never ran. The flag makes every call after the first
        // do nothing.
        if (!isIntoNext && activity != null) {
            isIntoNext = true;
            if (handler != null) {
                // Clears any pending tick, so the countdown cannot call this method again.
                handler.removeCallbacksAndMessages(null);
            }
            handler = null;
            activity_splash_im.setEnabled(false);
            Intent intent = new Intent();
            // Logged-in users go to MainActivity and everyone else to LoginActivity. Both get
            // is_enforce_login set to true.
            intent.setClass(activity, UserUtils.isLogin(activity) ? MainActivity.class : LoginActivity.class);
            intent.putExtra("is_enforce_login", true);
            startActivity(intent);
            //启动新Activity的动画
            overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
            // The splash finishes only when updateApp.isIntoNext is true. Otherwise it stays under
            // the new screen.
            if (updateApp.isIntoNext) {
                finish();
            }
        }
    }

    private void showSplashAd() {
        // While the privacy flag is still true, or with no update data, the image is skipped and
        // the user is sent on at once.
        if (!isShowPrivacyDialog) {
            if (appUpdate != null) {
                if (appUpdate.system_setting != null && appUpdate.system_setting.getCheck_status() == 1) {//当前版本处于审核期，不显示广告
                    gotoMainActivity(1);
                    return;
                }
                if (lordSplashImage()) {//有图片
                    return;
                }
            }
        }
        gotoMainActivity(1);
    }

    /**
     * 是否有图片
     */
    private boolean lordSplashImage() {
        // Needs a network connection. It returns true only when an image was handed to Glide and
        // the countdown started, and the caller navigates on false.
        if (InternetUtils.internet(activity)) {
            startpage = appUpdate.start_page;
            if (startpage != null) {
                // The image value must be non-empty and contain a dot. A local file at the
                // matching cache path is used in place of the remote value when it exists.
                if (!TextUtils.isEmpty(startpage.image) && startpage.image.contains(".")) {
                    String image = startpage.image;
                    File file = FileManager.getLocalPathFile(image);
                    if (file.exists()) {
                        image = file.getAbsolutePath();
                    }
                    MyGlide.setGlide(activity, image, activity_splash_im, new RequestOptions().override(1440, 3120).centerCrop());
                    // The skip button is made visible only when an image is shown.
                    activity_home_viewpager_sex_next.setVisibility(View.VISIBLE);
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(0, 0);
                    }
                    return true;
                }
                if (!TextUtils.isEmpty(startpage.ad_android_key)) {//聚合

                }
            }
        }
        return false;
    }

    //-----------------------------------------------------------------------------

    @Override
    public void finish() {
        // Stops the handler after finishing so no queued tick calls gotoMainActivity. Dismissing
        // with state loss allowed avoids an exception once the state has been saved.
        super.finish();
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
                dialogFragment = null;
            }
        } catch (Exception e) {
        }
    }
    //-----------------------------------------------------------------------------
}
