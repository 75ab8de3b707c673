/*
 * Checks LanguageUtil's language switching. reFreshLanguage applies a locale to the activity's
 * resources and saves a code under the "Language" key. When given a target class, it also starts
 * MainActivity with SWITCH set to 1. recoverLanguage reapplies the saved code on a later screen.
 * When the saved value is cleared first, a refresh applies the language but keeps nothing saved
 * and starts nothing.
 */
package com.obrelix.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {

    /**
     * The first test changes the JVM default locale, so the default is restored after each test to
     * keep the tests independent.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    private static Activity newScreen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String language(Activity activity) {
        // Reads the language of the first locale in the resources configuration.
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void switchedLanguageIsSavedAppliedAndRestored() {
        Activity activity = newScreen();
        LanguageUtil.reFreshLanguage(new Locale("es", "ES"), activity, Activity.class);

        assertEquals("es", language(activity));
        assertEquals("es", LanguageUtil.getLANGUAGE(activity));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // Activity.class was passed as the target, yet the restart intent names MainActivity.
        assertEquals("com.obrelix.reader.ui.activity.MainActivity", restart.getComponent().getClassName());
        assertEquals(1, restart.getIntExtra("SWITCH", 0));

        // A screen opened later (as after a restart) gets the saved language back.
        Locale.setDefault(Locale.US);
        Activity later = newScreen();
        // Forces the new screen to US English, so recoverLanguage has to put the saved "es" back
        // rather than find it already applied.
        Configuration fresh = new Configuration(later.getResources().getConfiguration());
        fresh.setLocale(Locale.US);
        later.getResources().updateConfiguration(fresh, null);
        assertEquals("en", language(later));
        assertEquals("es", LanguageUtil.recoverLanguage(later));
        assertEquals("es", language(later));
        // The traditional Chinese locale must be saved as "tw" and the simplified one as "zh".
        // Passing null as the class still updates the saved code.
        assertEquals("tw", codeAfterSwitch(later, Locale.TRADITIONAL_CHINESE));
        assertEquals("zh", codeAfterSwitch(later, Locale.SIMPLIFIED_CHINESE));
    }

    private static String codeAfterSwitch(Activity activity, Locale locale) {
        LanguageUtil.reFreshLanguage(locale, activity, null);
        return LanguageUtil.getLANGUAGE(activity);
    }

    @Test
    public void followingTheSystemKeepsNoSavedLanguage() {
        Activity activity = newScreen();
        LanguageUtil.reFreshLanguage(new Locale("th", "TH"), activity, null);
        assertEquals("th", ShareUtils.getString(activity, "Language", ""));

        // "Follow the system": the picker clears the choice, then applies the system's language.
        ShareUtils.putString(activity, "Language", null);
        // Applies the UK locale after the saved value has been cleared. The saved value must stay
        // null while "en" is reported and applied, and with a null class no activity is started.
        LanguageUtil.reFreshLanguage(Locale.UK, activity, null);
        assertNull(ShareUtils.getString(activity, "Language", null));
        assertEquals("en", LanguageUtil.getLANGUAGE(activity));
        assertEquals("en", language(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
