package com.obrelix.reader.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;


import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * The signed-in user and the device. A user counts as logged in once a login reply's token is
 * stored; the device id stays the same for the install, whoever is logged in.
 */
public class UserUtils {

    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_UUID = "device_uuid";

    public static boolean isLogin(Context context) {
        // A missing or empty token means logged out.
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return ShareUtils.getUserString(context, KEY_TOKEN, "");
    }

    public static void putToken(Context context, String token) {
        ShareUtils.putUserString(context, KEY_TOKEN, token);
    }

    public static String getUID(Context context) {
        return ShareUtils.getUserString(context, KEY_UID, "");
    }

    public static void putUID(Context context, String uid) {
        ShareUtils.putUserString(context, KEY_UID, uid);
    }

    /**
     * The device id: derived from ANDROID_ID when the platform gives one, else a random UUID; made
     * once and then kept, so a guest login finds the same account again.
     */
    @SuppressLint("HardwareIds")
    public static String getUUID(Context context) {
        // Kept in the config file, not the user file, so it stays when user values change.
        String uuid = ShareUtils.getString(context, KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The MD5 form is 32 hex characters, while the random UUID is 36 characters with
            // dashes. Callers should not rely on one format.
            uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : MD5(androidId);
            ShareUtils.putString(context, KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes; null reads as "".
     */
    public static String MD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two hex digits, with -1 giving "ff". The 16 bytes of MD5 give
                // 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
