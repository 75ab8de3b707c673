/*
 * Thin static wrappers over four private SharedPreferences files, each opened by name on every
 * call. Writes use apply, so memory is updated at once and the disk in the background, and a read
 * right after a write sees the new value. Lists are kept as JSON text under a plain string key in
 * the config file.
 */
package com.obrelix.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's preferences. Plain values live in one file; the reading settings (the "Set" methods),
 * the user's own values (the "User" methods and UserUtils) and the cached home responses of
 * MainHttpTask each have a file of their own.
 */
public class ShareUtils {

    private static final String FILE_CONFIG = "reader_config";
    private static final String FILE_SETTING = "reader_setting";
    private static final String FILE_USER = "reader_user";
    private static final String FILE_HTTP = "reader_main_http";
    /**
     * One Gson instance serves both directions of the list conversion.
     */
    private static final Gson gson = new Gson();

    /**
     * MODE_PRIVATE keeps each file to this app alone.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context, FILE_CONFIG).getString(key, defValue);
    }

    /**
     * A null value removes the key.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context, FILE_CONFIG).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context, FILE_CONFIG).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context, FILE_CONFIG).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context, FILE_CONFIG).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context, FILE_CONFIG).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context, FILE_CONFIG).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context, FILE_CONFIG).edit().putLong(key, value).apply();
    }

    /**
     * A list kept as a JSON array; a missing or unreadable value gives an empty list that the
     * caller may change.
     */
    public static <T> List<T> getDataList(Context context, String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = getString(context, key, null);
        // A missing key returns the new empty list without any parsing.
        if (json == null) return list;
        try {
            // getAsJsonArray throws when the stored text is valid JSON but not an array, such as
            // an object. That case lands in the same catch as malformed text.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
        } catch (RuntimeException e) {
            // Elements parsed before the bad one are dropped as well, so the result holds the
            // whole list or nothing. A bad second element gives an empty list, not a list holding
            // the first.
            list.clear();
        }
        return list;
    }

    public static <T> void setDataList(Context context, String key, List<T> list) {
        // A null list is written as null, which putString turns into removal of the key. An empty
        // list is stored as "[]" and reads back as an empty list.
        putString(context, key, list == null ? null : gson.toJson(list));
    }

    public static boolean getSetBoolean(Context context, String key, boolean defValue) {
        return prefs(context, FILE_SETTING).getBoolean(key, defValue);
    }

    public static void putSetBoolean(Context context, String key, boolean value) {
        prefs(context, FILE_SETTING).edit().putBoolean(key, value).apply();
    }

    /**
     * Package-private, so only code in this package, such as UserUtils, reads the user file.
     */
    static String getUserString(Context context, String key, String defValue) {
        return prefs(context, FILE_USER).getString(key, defValue);
    }

    public static void putUserString(Context context, String key, String value) {
        prefs(context, FILE_USER).edit().putString(key, value).apply();
    }

    public static String getMainHttpTaskString(Context context, String key, String defValue) {
        return prefs(context, FILE_HTTP).getString(key, defValue);
    }

    public static void putMainHttpTaskString(Context context, String key, String value) {
        prefs(context, FILE_HTTP).edit().putString(key, value).apply();
    }
}
