package com.obrelix.reader.ui.utils;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.obrelix.reader.utils.ShareUtils;

import java.util.Collections;

/**
 * Facebook sign-in through the Facebook login SDK. login() stores "FaceBookIsLogin" (true logs in,
 * false binds Facebook to the current account), which LoginUtils.abroadLogin reads; the result
 * reaches the callback that LoginUtils registers once the screen hands its onActivityResult to
 * getCallbackManager(). The login SDK is only reached on login and logout, since it needs the
 * Facebook SDK that SdkInitUtils starts.
 */
public class FaceBookSdkManager {

    private static FaceBookSdkManager faceBookSdkManager;
    /**
     * One CallbackManager for the app's life; getCallbackManager() hands out this same one.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private FacebookLoginCallBack facebookLoginCallBack;

    /**
     * The activity isn't used; the single instance is made on first call.
     */
    public static FaceBookSdkManager getInstance(Activity activity) {
        if (faceBookSdkManager == null) {
            faceBookSdkManager = new FaceBookSdkManager();
        }
        return faceBookSdkManager;
    }

    public void registerCallback(FacebookLoginCallBack facebookLoginCallBack) {
        // Only one callback is held; a later registration replaces the earlier one.
        this.facebookLoginCallBack = facebookLoginCallBack;
    }

    public void login(Activity activity, boolean isLogin) {
        // Stored before the login starts, so LoginUtils.abroadLogin reads this login's mode.
        ShareUtils.putBoolean(activity, "FaceBookIsLogin", isLogin);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Results go to the callback registered when they arrive, not at login time.
                if (facebookLoginCallBack != null) {
                    // Only the access token's string is passed on.
                    facebookLoginCallBack.onSuccess(loginResult.getAccessToken().getToken());
                }
            }

            @Override
            public void onCancel() {
                if (facebookLoginCallBack != null) {
                    facebookLoginCallBack.onCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                if (facebookLoginCallBack != null) {
                    facebookLoginCallBack.onError(error.getMessage());
                }
            }
        });
        // Only public_profile is asked for; the result comes back through onActivityResult into
        // the callback manager.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public interface FacebookLoginCallBack {
        void onSuccess(String accessToken);

        void onCancel();

        void onError(String errorMsg);
    }
}
