/*
 * Runs the app's sign-in flows: an email verification code, email login and binding, anonymous
 * device login, and Facebook, Google and LINE login or account binding. Each flow checks its
 * input, sends a parameter JSON to a server path through HttpUtils, and on success passes the
 * response to handleLoginData or putToken. Those store the token and uid, sync the device ID,
 * submit any pending gender choice and post EventBus refresh events. The constructor registers the
 * Facebook callback and builds the Google client, so it needs the application context to exist.
 * Google login first trades a server auth code for an access token on a background thread, then
 * finishes through abroadLogin on the UI thread.
 */
package com.obrelix.reader.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeTokenRequest;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.eventbus.LoginRefreshShelf;
import com.obrelix.reader.eventbus.RefreshMine;
import com.obrelix.reader.eventbus.RefreshUserInfo;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.dialog.WaitDialogUtils;
import com.obrelix.reader.ui.link.EventReportUtils;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.RegularUtlis;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.UserUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {
    private final Activity activity;
    /**
     * Created lazily from TimeCount.getInstance() and shared by setTimeCount, getMessage and the
     * login and bind callbacks, which stop it so the code button can be used again.
     */
    private TimeCount timeCount;
    /**
     * 谷歌登录
     */
    public GoogleSignInClient mGoogleSignInClient;
    /**
     * 脸书是否登录
     */
    public boolean isFaceBookLogin;
    /**
     * 推特是否登录
     */
    public boolean isTwitterLogin;
    /**
     * 脸书回调
     */
    public FaceBookSdkManager faceBookSdkManager;
    public Intent LineIntent;

    /**
     * Facebook setup runs before Google setup; googleLogin reads string resources through
     * BWNApplication.applicationContext.
     */
    public LoginUtils(Activity activity) {
        this.activity = activity;
        faceBookLogin();
        googleLogin();
    }

    /**
     * 初始化倒计时
     *
     * @param codeButton
     */
    public void setTimeCount(TextView codeButton) {
        if (timeCount == null) timeCount = TimeCount.getInstance();
        timeCount.setActivity(activity, codeButton);
    }


    /**
     * 获取验证码
     *
     * @param emailStr
     * @param codeButton
     */
    public void getMessage(String emailStr, TextView codeButton, LoginResultCallback resultCallback) {
        String emailTrim = emailStr.replace(" ", "");

        if (!RegularUtlis.checkEmail(emailTrim)) {
            MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_emailerrpr));
            return;
        }
        // The countdown starts before the request, so the button is already counting down 60 *
        // 1000 = 60000 ms while the send is in flight.
        if (timeCount == null) timeCount = TimeCount.getInstance();
        timeCount.setActivity(activity, codeButton);
        timeCount.startCountTimer(60 * 1000);
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("email", emailTrim);

        HttpUtils.getInstance().sendRequestRequestParams(activity, "/message/send-email", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String json) {
                MyToast.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.edit_Invitation_getcode));
                if (resultCallback != null) resultCallback.getResult(true);
            }

            @Override
            public void onErrorResponse(String error) {
                if (resultCallback != null) resultCallback.getResult(false);
                // Stopping the countdown on failure lets the user ask for a new code at once
                // instead of waiting out the 60 seconds.
                if (timeCount != null) timeCount.stopCountTimer();
            }
        });
    }


    /**
     * 邮箱绑定
     *
     * @param email
     * @param code
     */
    public void emailUserBind(String email, String code, SignSuccess successCallback) {
        // Unlike emailUserLogin, this method does not strip spaces, so an address with a space
        // fails checkEmail. The callback gets "" on success and null on every failure path.
        if (RegularUtlis.checkEmail(email)) {
            if (!TextUtils.isEmpty(code)) {
                ReaderParams mParams = new ReaderParams(activity);
                mParams.putExtraParams("email", email);
                mParams.putExtraParams("code", code);
                HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/bind-email", mParams.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String json) {

                        EventBus.getDefault().post(new RefreshMine(3));
                        EventBus.getDefault().post(new RefreshUserInfo(true));
                        if (successCallback != null) successCallback.success("");
                        // The countdown is stopped only after a successful bind; on a server error
                        // it keeps running.
                        if (timeCount != null) timeCount.stopCountTimer();
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        if (successCallback != null) successCallback.success(null);
                    }
                });
            } else {
                MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_codenull));
                successCallback.success(null);
            }
        } else {
            MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_emailerrpr));
            successCallback.success(null);
        }
    }

    /**
     * 邮箱登录
     */
    public void emailUserLogin(String email, String code, SignSuccess callback) {
        // replaceAll takes a regex, but a single space matches only literal spaces, so this acts
        // like replace.
        code = code.replaceAll(" ", "");
        email = email.replaceAll(" ", "");

        if (!RegularUtlis.checkEmail(email)) {
            MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_emailerrpr));
            return;
        }

        ReaderParams params = new ReaderParams(activity);
        // The code is checked only after the email passes, so an invalid email with an empty code
        // shows only the email error.
        if (TextUtils.isEmpty(code)) {
            MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_codenull));
            return;
        }
        params.putExtraParams("code", code);
        params.putExtraParams("email", email);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/email-login", params.generateParamsJson(),
                new HttpUtils.ResponseListener() {

                    @Override
                    public void onResponse(String json) {
                        //解析
                        handleLoginData(true, true, false, json);
                        if (timeCount != null) timeCount.stopCountTimer();
                        if (callback != null) callback.success("");
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        if (callback != null) callback.success(null);
                    }
                });
    }

    /**
     * 设备登录
     */

    public void deviceUserLogin(boolean needToken, boolean needMark, SignSuccess successCallback) {
        // When the user is already logged in, the callback fires at once with no request. This
        // callback always gets null, so it only signals that the call has finished.
        if (UserUtils.isLogin(BWNApplication.applicationContext)) {
            if (successCallback != null) successCallback.success(null);
            return;
        }
        // The wait dialog is dismissed in both the success and the error branch below.
        WaitDialogUtils.showDialog(activity);

        String params = new ReaderParams(BWNApplication.applicationContext).generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams(BWNApplication.applicationContext.getActivity(), "/user/device-login", params,
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String json) {
                        // With needToken the response is only stored through putToken, skipping
                        // the refresh events. Without it handleLoginData runs with no toast.
                        if (!needToken) {
                            handleLoginData(false, false, false, json);
                        } else {
                            putToken(json);
                        }
                        if (successCallback != null) successCallback.success(null);
                        WaitDialogUtils.dismissDialog();

                    }

                    @Override
                    public void onErrorResponse(String error) {
                        if (successCallback != null) successCallback.success(null);
                        WaitDialogUtils.dismissDialog();
                    }
                });
    }

    /**
     * Stores the login result, then posts a sticky RefreshMine(1), which EventBus keeps for
     * subscribers that register later, and a LoginRefreshShelf event.
     */
    public void handleLoginData(boolean needRefresh, boolean needToast, boolean needMark, String json) {
        putToken(json);
        EventBus.getDefault().postSticky(new RefreshMine(1));
        EventBus.getDefault().post(new LoginRefreshShelf(needRefresh, true));

        if (needToast) {
            MyToast.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.LoginActivity_success));
        }
    }


    /**
     * 设置登录参数
     *
     * @param json
     */
    private void putToken(String json) {
        // The JSON must hold user_token, uid and auto_sub. A missing key throws, shows the error
        // toast and skips the remaining steps. For example, without auto_sub the token and uid are
        // saved but AUTOBUY and the gender submit are not.
        try {
            JSONObject jsonObject = new JSONObject(json);
            UserUtils.putToken(BWNApplication.applicationContext, jsonObject.getString("user_token"));
            UserUtils.putUID(BWNApplication.applicationContext, jsonObject.getString("uid"));

            if (BWNApplication.applicationContext != null)
                BWNApplication.applicationContext.syncDeviceID(null);


            // AUTOBUY is true only when auto_sub is exactly 1; 0 or 2 both store false.
            ShareUtils.putSetBoolean(BWNApplication.applicationContext, "AUTOBUY", jsonObject.getInt("auto_sub") == 1);
            // Must follow putToken's storing of the token, because submitChosenGender returns early
            // when the user is not logged in.
            submitChosenGender();//提交选中的性别

            // is_new is optional; the registration event is reported only when it is present and
            // equals 1.
            if (jsonObject.has("is_new")) {
                if (jsonObject.getInt("is_new") == 1)
                    EventReportUtils.EventReport(activity, "registration");
            }

        } catch (JSONException e) {
            MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_error));
        }
    }

    /**
     * 提交选中的性别
     */
    public void submitChosenGender() {
        // A stored ChooseSex of 0 means nothing is pending. The value is reset to 0 before the
        // request, so a choice is sent only once even if the request fails, and the null listener
        // ignores the result.
        if (!UserUtils.isLogin(BWNApplication.applicationContext)) return;
        int gender = ShareUtils.getInt(BWNApplication.applicationContext, "ChooseSex", 0);
        if (gender != 0) {
            ShareUtils.putInt(BWNApplication.applicationContext, "ChooseSex", 0);
            ReaderParams params = new ReaderParams(activity);
            params.putExtraParams("gender", "" + gender);
            HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/set-gender", params.generateParamsJson(), null);
        }
    }

    /**
     * Returns true when logged in. Otherwise it opens the login screen through LoginTypeJudge and
     * returns false, so callers can stop the guarded action.
     */
    public static boolean goToLogin(Activity activity) {
        if (!UserUtils.isLogin(activity)) {
            LoginTypeJudge judge = new LoginTypeJudge();
            judge.gotoLogin(activity);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 脸书登录
     */
    private void faceBookLogin() {
        // A Facebook success passes the token to abroadLogin as type 1. Cancel and error only log
        // and close the wait dialog.
        faceBookSdkManager = FaceBookSdkManager.getInstance(activity);
        faceBookSdkManager.registerCallback(new FaceBookSdkManager.FacebookLoginCallBack() {
            @Override
            public void onSuccess(String accessToken) {
                MyToast.Log("http2accessToken", accessToken);
                abroadLogin(activity, 1, accessToken);
            }

            @Override
            public void onCancel() {
                MyToast.Log("http2FaceBookError", "onCancel");
                WaitDialogUtils.dismissDialog();
            }

            @Override
            public void onError(String errorMsg) {
                MyToast.Log("http2FaceBookError", errorMsg);
                WaitDialogUtils.dismissDialog();
            }

        });
    }

    /**
     * 国外登录
     *
     * @param type （1 脸谱 2谷歌 3LINE）
     */
    public void abroadLogin(Activity activity, int type, String accessToken) {
        // A stored flag, true by default, chooses between the login and bind endpoint for each
        // provider. The Google and LINE flags are reset to true after one bind call, while the
        // Facebook flag is left as stored. A type other than 1, 2 or 3 keeps url empty and isLogin
        // false.
        boolean isLogin = false;

        ReaderParams mParams = new ReaderParams(activity);

        String url = "";
        mParams.putExtraParams("type", "" + type);
        mParams.putExtraParams("access_token", accessToken);

        if (type == 1) {
            isLogin = ShareUtils.getBoolean(activity, "FaceBookIsLogin", true);
            url = isLogin ? "/user/facebook-login" : "/user/facebook-bind";
        } else if (type == 2) {
            isLogin = ShareUtils.getBoolean(activity, "GoogleIsLogin", true);
            url = isLogin ? "/user/google-login" : "/user/google-bind";
            if (!isLogin) ShareUtils.putBoolean(activity, "GoogleIsLogin", true);
        } else if (type == 3) {
            isLogin = ShareUtils.getBoolean(activity, "LineIsLogin", true);
            url = isLogin ? "/user/line-login" : "/user/line-bind";
            if (!isLogin) ShareUtils.putBoolean(activity, "LineIsLogin", true);
        }

        // An effectively final copy is needed so the anonymous listener can capture it.
        boolean finalIsLogin = isLogin;
        HttpUtils.getInstance().sendRequestRequestParams(activity, url, mParams.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String json) {
                WaitDialogUtils.dismissDialog();
                // A login stores the session through handleLoginData with no toast. A bind leaves
                // the token untouched and only posts the profile refresh events.
                if (finalIsLogin) handleLoginData(false, false, false, json);
                else {
                    EventBus.getDefault().post(new RefreshMine(0));
                    EventBus.getDefault().post(new RefreshUserInfo(true));
                }
            }

            @Override
            public void onErrorResponse(String error) {
                WaitDialogUtils.dismissDialog();
            }
        });
    }

    /**
     * 谷歌登录
     *
     * @param data
     */

    public void googleLoginHandle(Intent data, OnThirdLoginListener listener) {
        // getResult throws ApiException when sign-in failed. The listener is only ever told about
        // failures; success continues into abroadLogin.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                String code = account.getServerAuthCode();
                if (code == null) {
                    if (listener != null) listener.result(false);
                    return;
                }

                // The token exchange is blocking network I/O, which Android does not allow on the
                // main thread, so it runs on a new thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            GsonFactory factory = GsonFactory.getDefaultInstance();
                            // Sends the server auth code with the client ID and secret to Google's
                            // token endpoint, with the redirect URI built as Constant.getBaseUrl()
                            // plus "/oauth2callback".
                            String accessToken =
                                    new GoogleAuthorizationCodeTokenRequest(
                                            new NetHttpTransport(), factory,
                                            "https://oauth2.googleapis.com/token",
                                            BWNApplication.applicationContext.getMyResources().getString(R.string.GOOGLE_CLIENT_ID),
                                            BWNApplication.applicationContext.getMyResources().getString(R.string.GOOGLE_CLIENT_SECRET),
                                            code,
                                            Constant.getBaseUrl() + "/oauth2callback").execute().getAccessToken();

                            if (accessToken != null) {
                                // abroadLogin is posted back to the UI thread because its
                                // callbacks dismiss the wait dialog.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        abroadLogin(activity, 2, accessToken);
                                    }
                                });

                            }
                        } catch (
                                IOException e) {
                            MyToast.Log("googleLogin", e.getMessage());
                            // This failure callback runs on the background thread, not the UI
                            // thread.
                            if (listener != null) listener.result(false);
                        }
                    }
                }).start();

            }

        } catch (ApiException e) {
            MyToast.Log("googleLogin", e.getMessage());
            if (listener != null) listener.result(false);
        }
    }

    /**
     * 谷歌登录
     */

    private void googleLogin() {
        // requestServerAuthCode is what makes getServerAuthCode return a code in
        // googleLoginHandle.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(BWNApplication.applicationContext.getMyResources().getString(R.string.GOOGLE_CLIENT_ID))
                .requestIdToken(BWNApplication.applicationContext.getMyResources().getString(R.string.GOOGLE_CLIENT_ID))
                .requestEmail()
                .build();


        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);

    }

    /**
     * 登录回调
     */
    public interface LoginResultCallback {
        /**
         * Called with true after the code request succeeds and false on a server error; not called
         * when the email is invalid.
         */
        void getResult(boolean isSuccess);
    }

    public interface SignSuccess {
        /**
         * In the email methods "" means success and null means failure.
         */
        void success(String json);
    }

    public interface OnThirdLoginListener {
        void result(boolean isSuccess);
    }

}
