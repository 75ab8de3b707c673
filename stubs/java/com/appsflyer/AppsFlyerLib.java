// Stand-in for AppsFlyer (af-android-sdk 6.9.0), which can't start on the JVM that Robolectric
// runs on: it loads part of its own code at run time from encrypted resources of its jar
// (com/appsflyer/internal/a-, b-) through an Android class loader, and on the JVM the class doing
// it (AFa1ySDK) fails in its static initializer on the SDK's background thread; its init also
// links Xiaomi's GetApps referrer client (com.miui.referrer), which Maven Central does not serve,
// so init throws NoClassDefFoundError. Its attribution also needs the maker's servers.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An organic install: after start, the deep link listener gets NOT_FOUND and the conversion
 * listeners get conversion data {"af_status":"Organic"}, on the main thread. The events given to
 * logEvent are kept, in order, for this process.
 */
public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final List<AppsFlyerConversionListener> conversionListeners = new ArrayList<>();
    private final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();
    private DeepLinkListener deepLinkListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * Ignored here; the real SDK turns on its debug logging.
     */
    public void setDebugLog(boolean debug) {
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        if (conversionListener != null) {
            conversionListeners.add(conversionListener);
        }
        return this;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener conversionListener) {
        conversionListeners.add(conversionListener);
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public void start(Context context) {
        final DeepLinkListener listener = deepLinkListener;
        final List<AppsFlyerConversionListener> listeners = new ArrayList<>(conversionListeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, Object> organic = new HashMap<>();
            organic.put("af_status", "Organic");
            for (AppsFlyerConversionListener conversionListener : listeners) {
                conversionListener.onConversionDataSuccess(organic);
            }
            if (listener != null) {
                listener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND));
            }
        });
    }

    /**
     * Only recorded here; the real SDK sends events to the maker's servers.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> values = eventValues == null ? new HashMap<>() : new HashMap<>(eventValues);
        synchronized (events) {
            events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, Collections.unmodifiableMap(values)));
        }
    }

    /** The events logged so far (name, values), oldest first. */
    public List<Map.Entry<String, Map<String, Object>>> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
