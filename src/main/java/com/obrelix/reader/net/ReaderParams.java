package com.obrelix.reader.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters: the common params every request carries, plus the extras a caller puts.
 * The body sent to the server is the flat JSON object of strings that generateParamsJson makes.
 *
 * Common param keys (the server reads these):
 *   udid         the device id, UserUtils.getUUID
 *   token        the login token, only once logged in (UserUtils.getToken)
 *   lang         the app language code, LanguageUtil.getLANGUAGE (zh, tw, en, th, es, pt)
 *   app_version  the app's versionName
 *   os           "android"
 *
 * The common params are read again on each generate call, so a screen that keeps one instance
 * sends the token as soon as the user has logged in.
 */
public class ReaderParams {

    private Context context;
    private ReaderNameValuePair extras = new ReaderNameValuePair();

    public ReaderParams(Context context) {
        // Only the application context is kept, so a screen that holds this instance does not keep
        // its activity alive.
        this.context = context.getApplicationContext();
    }

    public void putExtraParams(String key, String value) {
        extras.put(key, value);
    }

    /**
     * Numbers are stored as decimal text, because the body is a flat object of strings.
     */
    public void putExtraParams(String key, int value) {
        extras.put(key, String.valueOf(value));
    }

    public void putExtraParams(String key, long value) {
        extras.put(key, String.valueOf(value));
    }

    /**
     * The request body: common params and extras; an extra of the same name wins.
     */
    public String generateParamsJson() {
        ReaderNameValuePair pair = new ReaderNameValuePair();
        for (Map.Entry<String, String> entry : generateParamsJson2().entrySet()) {
            pair.put(entry.getKey(), entry.getValue());
        }
        String json = pair.toJson();
        // Only the temporary copy is destroyed. The extras stay, so the body can be generated
        // again.
        pair.destroy();
        return json;
    }

    /**
     * The same params as generateParamsJson, as a map (for query strings).
     */
    public Map<String, String> generateParamsJson2() {
        Map<String, String> map = new HashMap<>();
        putCommon(map, "udid", UserUtils.getUUID(context));
        // The token key is left out entirely until the user has logged in.
        if (UserUtils.isLogin(context)) {
            putCommon(map, "token", UserUtils.getToken(context));
        }
        putCommon(map, "lang", LanguageUtil.getLANGUAGE(context));
        putCommon(map, "app_version", getVersionName());
        map.put("os", "android");
        // Extras go in last, so an extra with a common key replaces the common value. For example,
        // an extra "lang"="en" wins over the app language.
        map.putAll(extras.getMap());
        return map;
    }

    /**
     * Call no generate method after this, because the context is gone.
     */
    public void destroy() {
        extras.destroy();
        context = null;
    }

    /**
     * A null or empty value leaves the key out rather than sending it empty.
     */
    private static void putCommon(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * Gives null if the package lookup fails, and putCommon then leaves app_version out.
     */
    private String getVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
