/*
 * Shows a form with an email and a verification code, used either to log in by email (intent extra
 * "type" 0) or to bind an email to the account (type 1); the type chooses the title, the button
 * label and the submit call. Text watchers on the two inputs enable the code field, the get-code
 * button and the clear icon as the email is typed, and they enable the submit button only when
 * both fields hold text. setBtn is where the submit button's enabled state and colours are set
 * together. onClick hands sending the code, logging in and binding to LoginUtils, whose callbacks
 * re-enable the buttons. A LoginRefreshShelf event with isEmail set shows a success toast and asks
 * MyToast to finish the activity after a delay.
 */
package com.obrelix.reader.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.eventbus.LoginRefreshShelf;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.ui.utils.TimeCount;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.SystemUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.activity_bind_phone_layout)
    LinearLayout layout;
    @BindViews({R.id.activity_bind_phone_line, R.id.activity_bind_phone_send_message_line,
            R.id.activity_bind_phone_message_line})
    List<View> line;
    @BindView(R.id.activity_bind_phone_text)
    EditText mActivityBindPhoneText;
    @BindView(R.id.activity_bind_phone_clear)
    ImageView mActivityBindPhoneClear;
    @BindView(R.id.activity_bind_phone_message)
    EditText mActivityBindPhoneMessage;
    @BindView(R.id.activity_bind_phone_get_message_btn)
    TextView mActivityBindPhoneGetMessageBtn;
    @BindView(R.id.activity_bind_phone_btn)
    Button mActivityBindPhoneBtn;
    /**
     * Mode from the intent: 0 is email login and 1 is email binding; any other value matches
     * neither case in initContentView or onClick.
     */
    private int type;
    private LoginUtils loginUtils;

    @Override
    public int initContentView() {
        hasTopBar = true;
        tracking = true;
        // With no extra the value defaults to 0, so the screen opens in login mode.
        type = intent.getIntExtra("type", 0);
        switch (type) {
            case 0:
                titleResId = R.string.LoginActivity_email;
                break;
            case 1:
                titleResId = R.string.UserInfoActivity_bind_email;
                break;
        }
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        titleView.setText(LanguageUtil.getString(activity, titleResId));
        // Only type 0 gets the login label; every other value, including unknown ones, gets the
        // bind label.
        mActivityBindPhoneBtn.setText(LanguageUtil.getString(activity, type == 0
                ? R.string.LoginActivity_denglu
                : R.string.UserInfoActivity_bind));
        loginUtils = new LoginUtils(activity);
        loginUtils.setTimeCount(mActivityBindPhoneGetMessageBtn);
        mActivityBindPhoneBtn.setBackground(MyShape.setMyShape(activity, 20, ColorsUtil.getLoginBgColor(activity)));
        // Start state: the code field, the get-code button and the submit button stay locked until
        // an email is typed.
        mActivityBindPhoneGetMessageBtn.setEnabled(false);
        mActivityBindPhoneMessage.setEnabled(false);
        setBtn(false);
        mActivityBindPhoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any email text shows the clear icon and unlocks the code field, and it unlocks
                // the get-code button unless the shared email countdown in TimeCount is running.
                if (charSequence.length() != 0) {
                    mActivityBindPhoneClear.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(charSequence.toString())) {
                        mActivityBindPhoneMessage.setEnabled(true);
                        if (!TimeCount.getInstance().isEmailRunIng) {
                            // 倒计时未在进行时才恢复默认
                            mActivityBindPhoneGetMessageBtn.setEnabled(true);
                            mActivityBindPhoneGetMessageBtn.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                        }
                        setBtn(!TextUtils.isEmpty(mActivityBindPhoneMessage.getText().toString()));
                    } else {
                        mActivityBindPhoneMessage.setEnabled(false);
                        setBtn(false);
                        // Only a get-code button that is currently enabled is disabled and greyed.
                        if (mActivityBindPhoneGetMessageBtn.isEnabled()) {
                            mActivityBindPhoneGetMessageBtn.setEnabled(false);
                            mActivityBindPhoneGetMessageBtn.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
                        }
                    }
                } else {
                    // Emptying the email locks the code field and submit even if a code was
                    // already entered.
                    mActivityBindPhoneClear.setVisibility(View.GONE);
                    mActivityBindPhoneMessage.setEnabled(false);
                    setBtn(false);
                    if (mActivityBindPhoneGetMessageBtn.isEnabled()) {
                        mActivityBindPhoneGetMessageBtn.setEnabled(false);
                        mActivityBindPhoneGetMessageBtn.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mActivityBindPhoneMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // This watcher checks only the code field; the email check is left to the email
                // watcher, which locks the code field whenever the email is empty.
                setBtn(!TextUtils.isEmpty(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mActivityBindPhoneText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The clear icon is shown only while the email field has focus and holds text.
                if (!hasFocus) {
                    mActivityBindPhoneClear.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(mActivityBindPhoneText.getText().toString())) {
                        mActivityBindPhoneClear.setVisibility(View.VISIBLE);
                    } else {
                        mActivityBindPhoneClear.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String result) {

    }

    /**
     * Single click handler that ButterKnife binds to all four views and that switches on the view
     * id.
     */
    @OnClick({R.id.public_sns_topbar_back, R.id.activity_bind_phone_clear, R.id.activity_bind_phone_get_message_btn, R.id.activity_bind_phone_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.public_sns_topbar_back:
                finish();
                break;
            case R.id.activity_bind_phone_clear:
                // Setting empty text fires the email watcher, which hides the clear icon and locks
                // the code field and the buttons.
                mActivityBindPhoneText.setText("");
                break;
            case R.id.activity_bind_phone_get_message_btn:
                // The email is passed as typed, without the space stripping done on submit. The
                // callback relabels the button as a retry and restores its main colour only on
                // failure; in both cases it enables the button again.
                loginUtils.getMessage(mActivityBindPhoneText.getText().toString(), mActivityBindPhoneGetMessageBtn,
                        success -> {
                            if (!success) {
                                mActivityBindPhoneGetMessageBtn.setTextColor(ContextCompat
                                        .getColor(activity, R.color.main_color));
                                mActivityBindPhoneGetMessageBtn.setText(LanguageUtil.getString(activity, R.string.LoginActivity_againgetcode));
                            }
                            mActivityBindPhoneGetMessageBtn.setEnabled(true);
                        });
                break;
            case R.id.activity_bind_phone_btn:
                // Disabled first so that repeated taps cannot send a second request; each callback
                // below enables it again.
                mActivityBindPhoneBtn.setEnabled(false);
                String email = mActivityBindPhoneText.getText().toString().replace(" ", "");
                String code = mActivityBindPhoneMessage.getText().toString().replace(" ", "");
                switch (type) {
                    case 0:
                        // 邮箱登录
                        loginUtils.emailUserLogin(email, code, result -> mActivityBindPhoneBtn.setEnabled(true));
                        break;
                    case 1:
                        // 绑定邮箱
                        loginUtils.emailUserBind(email, code, bindEmail -> {
                            mActivityBindPhoneBtn.setEnabled(true);
                            // A non-null result closes the screen; null leaves the form open so
                            // the user can retry.
                            if (bindEmail != null) {
                                finish();
                            }
                        });
                        break;
                }
                break;
        }
    }

    /**
     * Sets enabled state, background and text colour as one unit, so the button never looks active
     * while disabled or the reverse.
     */
    private void setBtn(boolean havaText) {
        if (havaText) {
            mActivityBindPhoneBtn.setEnabled(true);
            mActivityBindPhoneBtn.setBackground(MyShape.setMyShape(activity, 20, ContextCompat.getColor(activity, R.color.main_color)));
            mActivityBindPhoneBtn.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            mActivityBindPhoneBtn.setEnabled(false);
            mActivityBindPhoneBtn.setBackground(MyShape.setMyShape(activity, 20, ColorsUtil.getAppAdBgColor(activity)));
            mActivityBindPhoneBtn.setTextColor(ContextCompat.getColor(activity, R.color.gray_a9));
        }
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(activity));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        topbarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        mActivityBindPhoneText.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        mActivityBindPhoneMessage.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        line.get(0).setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
        line.get(1).setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
        line.get(2).setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
        // Only a disabled button is repainted, using the themed login background; an enabled
        // button keeps the main-colour background from setBtn.
        if (!mActivityBindPhoneBtn.isEnabled()) {
            mActivityBindPhoneBtn.setBackground(MyShape.setMyShape(activity, 20,
                    ColorsUtil.getLoginBgColor(activity)));
        }
    }

    /**
     * Delivered on the main thread because it shows a toast; events without isEmail set are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelf(LoginRefreshShelf refreshShelf) {
        if (refreshShelf.isEmail) {
            MyToast.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.LoginActivity_success));
            MyToast.setDelayedFinash(activity);
        }
    }

}
