/*
 * Connects the AppsFlyer SDK to app start-up and attribution. init registers a deep-link listener
 * and then starts the SDK, so the result for this launch reaches the listener. When a link is
 * found, LinkJumpManager parses its value, and the first source seen is saved under the
 * "media_source" preference, which EventReportUtils later sends as "channel". The app jumps to the
 * link at once only if the main screen is already up. registerConversionListener lets a launching
 * activity receive app-open attribution data; on attribution failure it goes on to MainActivity if
 * that has not started yet, then finishes itself.
 */
package com.obrelix.reader.ui.link;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.ui.activity.MainActivity;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.utils.ShareUtils;

import java.util.Map;

/**
 * af 工具类
 */
public class AfUtils {

    /**
     * 初始化af 订阅deeplink事件回调
     *
     * @param application
     */
    public static void init(Application application) {
        AppsFlyerLib.getInstance().setDebugLog(false); // Set to true for development logs
        // The app ID is read from a string resource through the application's own resources. No
        // conversion listener is passed here, because one is registered per activity in
        // registerConversionListener.
        AppsFlyerLib.getInstance().init(BWNApplication.applicationContext.getMyResources().getString(R.string.AF_APPID), null, application);
        // Registered before start() below, so the deep-link result of that start call is delivered
        // here.
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(DeepLinkResult result) {
                DeepLinkResult.Status dlStatus = result.getStatus();
                if (dlStatus == DeepLinkResult.Status.FOUND) {
                    DeepLink deepLinkObj = result.getDeepLink();

                    try {
                        String deep_link_value = deepLinkObj.getDeepLinkValue();
//                        DEEPLINK value
                        String mediaSource = ShareUtils.getString(application, "media_source", "");
                        // Only the first attribution is kept; once "media_source" is non-empty,
                        // later links leave it alone. For example, value "abc" from source "xyz"
                        // stores "abc_xyz".
                        if (TextUtils.isEmpty(mediaSource)) {
                            ShareUtils.putString(application, "media_source", deep_link_value + "_" + deepLinkObj.getMediaSource());
                        }
                        if (!TextUtils.isEmpty(deep_link_value)) {
                            LinkJumpManager.getInstance().setLinkUrl(application, deep_link_value);
                            // If the main screen is not up yet, the parsed LinkBean stays in
                            // LinkJumpManager. Otherwise the jump happens now, except while
                            // ReadActivity is the current activity.
                            if (BWNApplication.applicationContext.isMainActivityStartUp() && LinkJumpManager.getInstance().getLinkBean() != null) {
                                if (!(BWNApplication.applicationContext.getActivity() instanceof ReadActivity)) {
                                    SdkInitUtils.setLink(BWNApplication.applicationContext.getActivity(), LinkJumpManager.getInstance().getLinkBean());
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any exception while reading or parsing the link is logged here and the
                        // link is dropped, including a NumberFormatException from parseLong in
                        // setLinkUrl.
                        Log.i("httpkey=", "Custom param fruit_name was not found in DeepLink data");
                    }
                } else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
                    Log.i("httpkey=", "Deep link not found");
                } else {
                    // Any status other than FOUND or NOT_FOUND is treated as an error and only
                    // logged.
                    DeepLinkResult.Error dlError = result.getError();
                    Log.i("httpkey=", "There was an error getting Deep Link data: " + dlError.toString());
                }
            }
        });
        AppsFlyerLib.getInstance().start(application);
    }


    /**
     * Conversion-success data is ignored, and only app-open attribution is forwarded to listener.
     * Both failure callbacks finish the given activity, and first start MainActivity when it has
     * not started yet.
     */
    public static void registerConversionListener(Activity activity, AfGetMap listener) {
        AppsFlyerLib.getInstance().registerConversionListener(activity,
                new AppsFlyerConversionListener() {
                    @Override
                    public void onConversionDataSuccess(Map<String, Object> map) {

                    }

                    @Override
                    public void onConversionDataFail(String errMsg) {
                        if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
                            //没拿到参数结束掉启动页,进入应用
                            activity.startActivity(new Intent(activity, MainActivity.class));
                        }
                        activity.finish();
                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> map) {
                        listener.afGetMap(map);
                    }

                    @Override
                    public void onAttributionFailure(String errMsg) {
                        if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
                            //没拿到参数结束掉启动页,进入应用
                            activity.startActivity(new Intent(activity, MainActivity.class));
                        }
                        activity.finish();
                    }
                });
    }

    public interface AfGetMap {
        void afGetMap(Map<String, String> map);
    }
}
