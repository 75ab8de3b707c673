package com.obrelix.reader.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;


import java.util.Locale;

/**
 * The app language. The pref "Language" holds the code picked by hand (zh, tw, en, th, es, pt);
 * empty means "follow the system", reduced to one of those languages (others give English).
 * Applying a language sets the default Locale and the Configuration of the screen's and the
 * application's Resources.
 */
public class LanguageUtil {

    /**
     * Kept in the plain config file through ShareUtils.
     */
    private static final String KEY = "Language";
    private static final String MAIN_ACTIVITY = "com.obrelix.reader.ui.activity.MainActivity";

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Applies the saved language (or the system's) to this screen and returns its code.
     */
    public static String recoverLanguage(Context context) {
        String code = getLANGUAGE(context);
        applyLocale(context, localeOf(code));
        return code;
    }

    /**
     * A null locale applies the saved language again. Otherwise the locale is applied and saved,
     * unless "follow the system" is on (the pref is empty) and the locale is the system's own;
     * then, with a class given, the app restarts at MainActivity with "SWITCH" = 1 so every
     * screen is built in the new language.
     */
    public static void reFreshLanguage(Locale locale, Activity activity, Class<?> cls) {
        if (locale == null) {
            recoverLanguage(activity);
            return;
        }
        String code = codeOf(locale);
        // "Follow the system" stays on only while nothing is saved and the chosen locale gives the
        // same code as the system's. Any other choice is saved and turns it off.
        boolean followSystem = TextUtils.isEmpty(ShareUtils.getString(activity, KEY, ""))
                && code.equals(codeOf(systemLocale()));
        if (!followSystem) {
            ShareUtils.putString(activity, KEY, code);
        }
        applyLocale(activity, locale);
        if (cls != null) {
            // Named rather than imported: MainActivity itself reaches this class.
            Intent intent = new Intent().setComponent(new ComponentName(activity.getPackageName(), MAIN_ACTIVITY));
            intent.putExtra("SWITCH", 1);
            // NEW_TASK with CLEAR_TASK finishes every screen of the task, so no screen keeps texts
            // in the old language.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * The app's language code: the saved one, else the system's.
     */
    public static String getLANGUAGE(Context context) {
        String code = ShareUtils.getString(context, KEY, "");
        return TextUtils.isEmpty(code) ? codeOf(systemLocale()) : code;
    }

    /**
     * The language of the locale the context's resources are in, e.g. "zh" for both Chinese
     * scripts.
     */
    public static String getLanguage(Context context) {
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0).getLanguage();
    }

    private static Locale systemLocale() {
        // The system's first locale, read from Resources.getSystem(), because the app's own
        // resources were already changed by applyLocale.
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
    }

    private static String codeOf(Locale locale) {
        switch (locale.getLanguage()) {
            case "zh":
                // Chinese is "zh" for China or the Hans script. zh-TW, zh-HK and a bare "zh" all
                // give "tw".
                return "CN".equals(locale.getCountry()) || "Hans".equals(locale.getScript()) ? "zh" : "tw";
            case "th":
            case "es":
            case "pt":
                return locale.getLanguage();
            default:
                return "en";
        }
    }

    private static Locale localeOf(String code) {
        switch (code) {
            case "zh":
                return Locale.SIMPLIFIED_CHINESE;
            case "tw":
                return Locale.TRADITIONAL_CHINESE;
            case "th":
                return new Locale("th", "TH");
            case "es":
                return new Locale("es", "ES");
            case "pt":
                return new Locale("pt", "PT");
            default:
                // Any other code, "en" included, gives English with the UK locale.
                return Locale.UK;
        }
    }

    private static void applyLocale(Context context, Locale locale) {
        // The default locale is set too, so code using Locale.getDefault(), such as String.format,
        // follows the app language.
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        Context app = context.getApplicationContext();
        // The application's resources are updated as well, so text read through the application
        // context matches. This is skipped when the given context is the application itself.
        if (app != null && app != context) updateResources(app.getResources(), locale);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        // A copy keeps every other setting of the current configuration and leaves the live
        // Configuration object untouched.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
