/*
 * Sends one analytics event to Facebook, AppsFlyer and Firebase from a single map. EventReport
 * adds the user id, device id, a timestamp to the second and the stored "media_source" channel. It
 * then calls the three reporters in that order on the same map, so a change made by an earlier
 * reporter is seen by later ones. Some event names also send the platform's standard event next to
 * the custom one. EventReport swallows any exception, which also skips the reporters not yet
 * reached.
 */
package com.obrelix.reader.ui.link;

import android.app.Activity;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 事件上报类
 */
public class EventReportUtils {

    /**
     * 事件上报
     *
     * @param context
     * @param eventName 事件名
     * @param params    需要传递的参数 Map<String, Object>
     */
    public static void EventReport(Activity context, String eventName, Map<String, Object> params) {
        // A null map is replaced with a new HashMap. A caller's map is filled in place, so it must
        // accept put and holds uid, udid, time and channel after the call.
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("uid", UserUtils.getUID(context));
            params.put("udid", UserUtils.getUUID(context));
//            时间是当前系统时间，精确到秒，格式为：yyyy-MM-dd-HH:mm:ss
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            // Formatted in the device's default time zone and locale.
            params.put("time", sdf.format(new Date()));
            // Empty string when no attribution has been saved yet.
            params.put("channel", ShareUtils.getString(context, "media_source", ""));
            //上报到facebook事件
            EventReportToFacebook(context, eventName, params);
            //上报到af事件
            EventReportToAf(context, eventName, params);
            //上传到google事件
            EventReportToGoogle(context, eventName, params);
        } catch (Exception ignored) {

        }
    }

    public static void EventReport(Activity context, String eventName) {
        EventReport(context, eventName, null);
    }

    /**
     * @param context
     * @param eventName 部分事件会另外上报对应的af标准事件
     * @param params
     */
    public static void EventReportToAf(Activity context, String eventName, Map<String, Object> params) {
        // Every event is first logged under its own name. The switch then adds a standard
        // AppsFlyer event for five names, sending the same params.
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        instance.logEvent(context, eventName, params);
        switch (eventName) {
            case "action_recharge":
                instance.logEvent(context, "af_initiated_checkout", params);
                break;
            case "recharge_succeeded":
                // This writes into the shared map, so the Firebase report made after this one also
                // carries af_revenue. The value is whatever object "price" holds, or null if the
                // key is absent.
                params.put("af_revenue", params.get("price"));
                instance.logEvent(context, "af_purchase", params);
                break;

            case "login":
                instance.logEvent(context, "af_login", params);
                break;
            case "registration":
                instance.logEvent(context, "af_complete_registration", params);
                break;
            case "search":
                instance.logEvent(context, "af_search", params);
                break;
            default:
                break;
        }
    }

    /**
     * Firebase receives only the values that getBundle can convert.
     */
    public static void EventReportToGoogle(Activity context, String eventName, Map<String, Object> params) {
        Bundle bundle = getBundle(params);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * When present, "price" must be stored as a boxed Double, because the cast unboxes it. Without
     * the key, a value of 0 is sent.
     */
    public static void EventReportToFacebook(Activity context, String eventName, Map<String, Object> params) {
        Bundle fb_params = getBundle(params);
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        double price = 0;
        if (params.containsKey("price")) {
            price = (double) params.get("price");
        }
        // The custom event carries price as its value sum, plus every param that getBundle
        // converted.
        logger.logEvent(eventName, price, fb_params);
        //部分事件另外上报facebook标准事件
        switch (eventName) {
            case "action_recharge":
                // The custom event has already been logged, so keys added to fb_params from here
                // on affect only the standard event.
                fb_params.putString("fb_currency", "USD");
                fb_params.putString("fb_content_type", "Android");
                logger.logEvent("fb_mobile_initiated_checkout", price, fb_params);
                break;
            case "recharge_succeeded":
                fb_params.putString("fb_currency", "USD");
                fb_params.putString("fb_content_type", "Android");
                if (params.containsKey("CONTENT")) {
                    fb_params.putString("fb_content", (String) params.get("CONTENT"));
                }
                if (params.containsKey("CONTENT_ID")) {
                    fb_params.putString("fb_content_id", (String) params.get("CONTENT_ID"));
                }
                fb_params.putString("fb_description", "");

                // For example, a price of 4.99 gives the string "4.99".
                fb_params.putString("fb_price", price + "");
                logger.logEvent("fb_mobile_purchase", price, fb_params);
                break;

            case "active":
                // Logged with no value sum and no params.
                logger.logEvent("fb_mobile_activate_app");
                break;
            case "registration":
                fb_params.putString("fb_currency", "USD");
                // Registration is logged with a value sum of 1, not the price.
                logger.logEvent("fb_mobile_complete_registration", 1, fb_params);
                break;
            default:
                break;
        }
    }

    /**
     * Only String, Double, Integer and Long values are copied. Other types and null values are
     * skipped without error. params must not be null, because keySet is called on it.
     */
    public static Bundle getBundle(Map<String, Object> params) {
        Bundle fb_params = new Bundle();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof String) {
                fb_params.putString(key, (String) params.get(key));
            } else if (value instanceof Double) {
                fb_params.putDouble(key, (Double) params.get(key));
            } else if (value instanceof Integer) {
                fb_params.putInt(key, (Integer) params.get(key));
            } else if (value instanceof Long) {
                fb_params.putLong(key, (Long) params.get(key));
            }
        }
        return fb_params;
    }
}
