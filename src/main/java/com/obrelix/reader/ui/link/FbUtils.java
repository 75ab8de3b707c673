/*
 * Connects the Facebook SDK to app start-up and deep links, and drives the in-app online-service
 * entry. Links arrive two ways: a deferred app link fetched asynchronously at init, and an
 * app-link bundle on the splash screen's launch intent. Both end in handleDeepLink, which parses
 * the URL through LinkJumpManager and jumps only if the main screen is already up. The
 * online-service entry is shown or hidden depending on whether the "online_service" preference
 * holds a URL. Tapping it opens that URL in an outside app while a wait dialog is shown for a
 * short time.
 */
package com.obrelix.reader.ui.link;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.bolts.AppLinks;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.ui.activity.SplashActivity;
import com.obrelix.reader.ui.activity.WebViewActivity;
import com.obrelix.reader.ui.dialog.WaitDialogUtils;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.SystemUtil;

public class FbUtils {


    public static void init(Application application) {

        // The SDK is initialised before activateApp and the deferred-link fetch, because both of
        // them use it.
        FacebookSdk.sdkInitialize(application);//初始化sdk
        AppEventsLogger.activateApp(application);
        // Set up the deferred deep link callback
        AppLinkData.fetchDeferredAppLinkData(application, appLinkData -> {
            // The callback runs when the fetch completes, which may be after start-up; a null
            // result means there is no deferred link.
            if (appLinkData != null) {
                if (appLinkData.getTargetUri() != null && !TextUtils.isEmpty(appLinkData.getTargetUri().toString())) {
                    String linkUrl = appLinkData.getTargetUri().toString();
                    String deep_link_value = appLinkData.getTargetUri().toString();
                    // As in AfUtils, only the first source is kept. Here the stored value is the
                    // full target URI followed by "_facebook".
                    String mediaSource = ShareUtils.getString(application, "media_source", "");
                    if (TextUtils.isEmpty(mediaSource)) {
                        ShareUtils.putString(application, "media_source", deep_link_value + "_facebook");
                    }
                    handleDeepLink(application, linkUrl);
                }
            }
        });
    }

    /**
     * Reads the app-link data that Facebook attaches to the splash intent; data without
     * "target_url" is ignored. The splash activity is the context used for any "AFCODE" preference
     * write in setLinkUrl.
     */
    public static void subscribeForDeepLink(SplashActivity splashActivity) {
        Intent intent = splashActivity.getIntent();
        Bundle appLinkData = AppLinks.getAppLinkData(intent);
        if (appLinkData != null) {
            if (appLinkData.containsKey("target_url")) {
                String linkUrl = appLinkData.getString("target_url");
                handleDeepLink(splashActivity, linkUrl);
            }
        }
    }


    /**
     * A null or empty URL does nothing. The parsed bean replaces any earlier one. If the main
     * screen is not up, it waits in LinkJumpManager, and no jump is made while ReadActivity is
     * current. A NumberFormatException from setLinkUrl passes to the caller.
     */
    public static void handleDeepLink(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            LinkJumpManager.getInstance().setLinkUrl(context, url);
            if (BWNApplication.applicationContext.isMainActivityStartUp() && LinkJumpManager.getInstance().getLinkBean() != null) {
                if (!(BWNApplication.applicationContext.getActivity() instanceof ReadActivity)) {
                    SdkInitUtils.setLink(BWNApplication.applicationContext.getActivity(), LinkJumpManager.getInstance().getLinkBean());
                }
            }
        }
    }


    /**
     * 初始化online service入口
     */
    public static void initOneLine(Activity activity, View headView, int colorId) {

        View onlineService = null;
        ImageView onlineImg = null;

        // With an activity the entry view and its icon come from the activity; otherwise from
        // headView, where the icon is a detached ImageView on headView's context.
        if (activity != null) {
            onlineService = activity.findViewById(R.id.into_online);
            onlineImg = onlineService.findViewById(R.id.into_online_img);
        } else {
            onlineService = headView.findViewById(R.id.into_online);
            // The cast requires the entry's parent to be a LinearLayout. The size is reset to wrap
            // content, with a 10 dp top margin converted through the current activity.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) onlineService.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.topMargin = ImageUtil.dp2px(BWNApplication.applicationContext.getActivity(), 10);
            TextView onlineTxt = headView.findViewById(R.id.into_online_text);
            // colorId is applied directly, so it is a color value, not a resource id.
            onlineTxt.setTextColor(colorId);
            onlineTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            onlineTxt.getPaint().setAntiAlias(true);//抗锯齿
            // activity is null in this branch; this image is never attached to a layout.
            onlineImg = new ImageView(headView.getContext());
        }

        if (onlineService != null) {
            // The preference is read on each call, so the entry reflects whatever URL is stored
            // when initOneLine runs.
            if (NoShowOnlineService()) {
                onlineService.setVisibility(View.GONE);//  隐藏
            } else {

                // Icon and border follow the app's dark mode only when an activity is given; the
                // headView entry keeps the styling from its layout.
                if (activity != null) {
                    if (SystemUtil.isAppDarkMode(activity)) {//夜间模式
                        onlineImg.setImageResource(R.mipmap.online_d);
                        onlineService.setBackground(MyShape.setMyshapeStroke(activity, 6, 1, ContextCompat.getColor(activity, R.color.white)));

                    } else {//白天模式
                        onlineImg.setImageResource(R.mipmap.online_n);

                        onlineService.setBackground(MyShape.setMyshapeStroke(activity, 6, 1, ContextCompat.getColor(activity, R.color.black_alpha_20),
                                ContextCompat.getColor(activity, R.color.white)));
                    }
                }
                // The click opens the link from the application's current activity, not from the
                // activity passed here.
                onlineService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inToOnline();//打开在线客服
                    }
                });

            }
        }
    }

    public static boolean NoShowOnlineService() {
        return TextUtils.isEmpty(ShareUtils.getString(BWNApplication.applicationContext, "online_service", ""));
    }

    /**
     * Opens the stored URL, or a built-in default when no value is stored, from the current
     * foreground activity. The wait dialog is closed by a delayed handle set to 3000, whether or
     * not the outside app opened.
     */
    public static void inToOnline() {

        FragmentActivity activity = BWNApplication.applicationContext.getActivity();

        String online_service = ShareUtils.getString(activity, "online_service", "https://m.me/");
        WaitDialogUtils.showDialog(activity);
        openOutWeb(activity, online_service);
        MyToast.setDelayedHandle(3000, new MyToast.DelayedHandle() {
            @Override
            public void handle() {
                WaitDialogUtils.dismissDialog();
            }
        });

    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW. When the caller is WebViewActivity, that
     * screen is also finished.
     */
    public static void openOutWeb(Activity activity, String urlStr) {
        Intent openUrl = new Intent();
        openUrl.setAction(Intent.ACTION_VIEW);
        openUrl.setData(Uri.parse(urlStr));
        activity.startActivity(openUrl);
        if (activity instanceof WebViewActivity) {
            activity.finish();
        }
    }
}
