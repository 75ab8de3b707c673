/*
 * Offers Google, Facebook, email and guest sign-in plus links to the agreement pages, then moves
 * on to MainActivity. Every button goes through getEvent. Google and Facebook show a wait dialog
 * and start their SDK flows, whose results come back through onActivityResult into LoginUtils;
 * email opens BindPhoneActivity; guest, close and the back key call deviceLogin. A
 * LoginRefreshShelf event in refreshSelf and deviceLogin's 10 s delay both lead to
 * startMainActivity, where the intoMainActivity flag lets only the first call launch MainActivity
 * and finish.
 */
package com.obrelix.reader.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.eventbus.LoginRefreshShelf;
import com.obrelix.reader.pay.GoogleBillingUtil;
import com.obrelix.reader.ui.dialog.WaitDialogUtils;
import com.obrelix.reader.ui.link.EventReportUtils;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.PublicCallBackSpan;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.SystemUtil;
import com.obrelix.reader.utils.UserUtils;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.activity_login_layout)
    LinearLayout layout;
    @BindView(R.id.public_close_img)
    ImageView closeImg;
    @BindView(R.id.activity_login_back_tv)
    TextView closeTv;
    @BindView(R.id.activity_login_title)
    TextView title;
    @BindView(R.id.activity_login_agree)
    TextView activity_login_agree;

    /**
     * Comes from the "is_enforce_login" extra; when true, the close image is hidden and the back
     * text shown instead.
     */
    private boolean isEnforceLogin = false;

    private LoginUtils loginUtils;
    /**
     * Decides whether refreshSelf shows a success toast. It starts true, and deviceLogin
     * overwrites it: true from the guest button, false from close or back.
     */
    private boolean isLoginSuccessToast = true;

    /**
     * Order matters: initView uses index 2 as the email row and index 3 as the guest row.
     */
    @BindViews({R.id.fragment_login_google_login, R.id.fragment_login_facebook_login, R.id.fragment_login_third_login, R.id.fragment_login_device_login})
    List<RelativeLayout> relativeLayoutList;

    @BindViews({R.id.login_app_name, R.id.login_app_name_info, R.id.activity_login_contract, R.id.activity_login_contract2, R.id.activity_login_contract3, R.id.activity_login_google_tv, R.id.activity_login_facebook_tv, R.id.fragment_login_third_login_name})
    List<TextView> loginTexts;
    /**
     * Set on the first startMainActivity call so later completion paths neither launch
     * MainActivity again nor call finish a second time.
     */
    private boolean intoMainActivity;

    @Override
    public int initContentView() {
        tracking = true;
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        ShareUtils.putBoolean(activity, "isfirst", false);
        // The app name fills the placeholder in the agreement text.
        activity_login_agree.setText(String.format(LanguageUtil.getString(activity, R.string.LoginActivity_agree), BWNApplication.applicationContext.getMyResources().getString(R.string.appName)));
        isEnforceLogin = intent.getBooleanExtra("is_enforce_login", false);
        loginUtils = new LoginUtils(activity);
        relativeLayoutList.get(2).setVisibility(Constant.UseLoginEmail(activity) ? View.VISIBLE : View.GONE);
        if (isEnforceLogin) {
            closeImg.setVisibility(View.GONE);
            closeTv.setVisibility(View.VISIBLE);
        }
        // A user who is already logged in gets no guest option.
        if (UserUtils.isLogin(activity)) {
            relativeLayoutList.get(3).setVisibility(View.GONE);
        }
        // Dark mode draws a 1 px white stroke with radius 20, and light mode a rounded shadow of
        // 20 dp; onThemeChanged repeats this so a theme switch restyles the rows.
        for (RelativeLayout relativeLayout : relativeLayoutList) {
            if (SystemUtil.isAppDarkMode(activity)) {
                relativeLayout.setBackground(MyShape.setMyshapeStroke(activity, 20, 1, ContextCompat.getColor(activity, R.color.white)));
            } else {
                ShadowDrawable.setShadowDrawable(relativeLayout, ImageUtil.dp2px(activity, 20), ContextCompat.getColor(activity, R.color.black_alpha_50), 1, 0, 0);
            }
        }
    }

    @OnClick({R.id.activity_login_contract, R.id.activity_login_contract2, R.id.activity_login_contract3, R.id.public_close, R.id.fragment_login_google_login, R.id.fragment_login_facebook_login, R.id.fragment_login_third_login, R.id.fragment_login_device_login})
    public void getEvent(View v) {
        switch (v.getId()) {
            case R.id.activity_login_contract:// 用户协议
                startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", PublicCallBackSpan.getWebUrl(activity, 3)).putExtra("isCanUseDarkMode", true).putExtra("title", LanguageUtil.getString(activity, R.string.AboutActivity_xieyi)));
                break;
            case R.id.activity_login_contract2:// 隐私政策
                startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", PublicCallBackSpan.getWebUrl(activity, 2)).putExtra("isCanUseDarkMode", true).putExtra("title", LanguageUtil.getString(activity, R.string.AboutActivity_PRIVACY)));
                break;
            case R.id.activity_login_contract3:// Mob协议
                PublicCallBackSpan.IntentMob(activity);
                break;
            case R.id.fragment_login_google_login:// 谷歌登录
                // Without Play Services only an error toast appears, and no dialog or report is
                // made.
                if (GoogleBillingUtil.isGooglePlayServicesAvailable(activity)) {
                    WaitDialogUtils.showDialog(activity, 1);
                    // Clearing both flags sends the later activity result to the Google branch of
                    // onActivityResult.
                    loginUtils.isFaceBookLogin = false;
                    loginUtils.isTwitterLogin = false;
                    Intent signInIntent = loginUtils.mGoogleSignInClient.getSignInIntent();
                    // The sign-in activity starts only after sign-out completes, with request code
                    // 1, which onActivityResult checks for.
                    loginUtils.mGoogleSignInClient.signOut().addOnCompleteListener(activity, task -> activity.startActivityForResult(signInIntent, 1));
                    Map<String, Object> googleLoginParams = new HashMap<>();
                    googleLoginParams.put("plateform", "google");
                    EventReportUtils.EventReport(activity, "login", googleLoginParams);
                } else {
                    MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_error));
                }
                break;
            case R.id.fragment_login_facebook_login:// Facebook登录
                WaitDialogUtils.showDialog(activity, 1);
                // With isFaceBookLogin set, every later activity result goes to the Facebook
                // callback manager whatever the request code.
                loginUtils.isFaceBookLogin = true;
                loginUtils.isTwitterLogin = false;
                // Logout runs before login, as with Google's sign-out first.
                loginUtils.faceBookSdkManager.logout();
                loginUtils.faceBookSdkManager.login(activity, true);
                Map<String, Object> facebookLoginParams = new HashMap<>();
                facebookLoginParams.put("plateform", "facebook");
                EventReportUtils.EventReport(activity, "login", facebookLoginParams);
                break;
            case R.id.fragment_login_third_login:// 邮件登录
                Intent intent = new Intent(activity, BindPhoneActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            // The guest button asks for the success toast; the close button below does not.
            case R.id.fragment_login_device_login:// 游客登录
                deviceLogin(true);
                break;
            case R.id.public_close:
                deviceLogin(false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled like the close button, so the screen never just closes on
        // back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            deviceLogin(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设备号登录
     */
    private void deviceLogin(boolean isLoginSuccessToast) {
        this.isLoginSuccessToast = isLoginSuccessToast;
        // Already logged in: the screen closes without starting MainActivity.
        if (UserUtils.isLogin(BWNApplication.applicationContext)) {
            finish();
        } else {
            // Starts the guest login and schedules startMainActivity after 10000 ms; whichever
            // comes first, this delay or refreshSelf's call, launches MainActivity, and
            // intoMainActivity turns the other into a no-op.
            new LoginUtils(activity).deviceUserLogin(false, false, null);
            MyToast.setDelayedHandle(10000, new MyToast.DelayedHandle() {
                @Override
                public void handle() {
                    startMainActivity();
                }
            });
        }

    }

    @Override
    public void onThemeChanged() {
        // Reapplies the theme and recolors the root, title, close controls and each text in
        // loginTexts, then restyles the login rows the same way initView does.
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        closeTv.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(closeImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        for (TextView textView : loginTexts) {
            textView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        }
        for (RelativeLayout relativeLayout : relativeLayoutList) {
            if (SystemUtil.isAppDarkMode(activity)) {
                relativeLayout.setBackground(MyShape.setMyshapeStroke(activity, 20, 1, ContextCompat.getColor(activity, R.color.white)));
            } else {
                ShadowDrawable.setShadowDrawable(relativeLayout, ImageUtil.dp2px(activity, 20), ContextCompat.getColor(activity, R.color.black_alpha_50), 1, 0, 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelf(LoginRefreshShelf loginRefreshShelf) {
        // Non-email events act only when isFinish is set: an optional toast, then
        // startMainActivity after 1000 ms. Email events go straight to startMainActivity.
        if (!loginRefreshShelf.isEmail) {
            if (loginRefreshShelf.isFinish) {
                if (isLoginSuccessToast) {
                    MyToast.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.LoginActivity_success));
                }
                new Handler().postDelayed(() -> startMainActivity(), 1000);
            }
        } else {
            startMainActivity();
        }
    }

    private void startMainActivity() {
        if (!intoMainActivity) {
            intoMainActivity = true;
            // MainActivity is started only when isMainActivityStartUp reports it is not already
            // up; in both cases this screen finishes.
            if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
                startActivity(new Intent(activity, MainActivity.class));
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag set in getEvent picks the handler: Facebook results go to its callback manager,
        // otherwise only request code 1 is handled, and the wait dialog is dismissed whatever the
        // success value.
        if (loginUtils.isFaceBookLogin) {
            loginUtils.faceBookSdkManager.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1) {
            loginUtils.googleLoginHandle(data, success->{
                WaitDialogUtils.dismissDialog();
            });
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String result) {

    }
}
