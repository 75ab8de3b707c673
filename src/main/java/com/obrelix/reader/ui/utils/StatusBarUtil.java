package com.obrelix.reader.ui.utils;

import android.app.Activity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.obrelix.reader.utils.SystemUtil;

/**
 * The status bar, through ImmersionBar.
 */
public class StatusBarUtil {

    /**
     * type 0: the screen draws under a transparent status bar. type 1 (the reader): the status and
     * navigation bars are hidden.
     */
    public static void setFullScreen(Activity activity, int type) {
        // fitsSystemWindows(false) lets the content draw under the status bar.
        ImmersionBar bar = ImmersionBar.with(activity).fitsSystemWindows(false).transparentStatusBar();
        // Any type other than 1 behaves as type 0.
        if (type == 1) {
            bar.hideBar(BarHide.FLAG_HIDE_BAR);
        } else {
            // Shows the bars again, so a screen set to type 1 earlier leaves full screen.
            bar.hideBar(BarHide.FLAG_SHOW_BAR);
        }
        // None of the settings above take effect until init().
        bar.init();
    }

    /**
     * White status bar icons, for screens whose top is a dark picture.
     */
    public static void setWhiteStatus(Activity activity) {
        setStatusTextColor(false, activity);
    }

    /**
     * Icons that stand out on the theme's background: dark in light mode, white in dark mode.
     */
    public static void setStatusWithTheme(Activity activity) {
        // Dark mode gives false here, which means white icons.
        setStatusTextColor(!SystemUtil.isAppDarkMode(activity), activity);
    }

    /**
     * Dark status bar icons when dark is set, else white ones.
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init();
    }

    /**
     * The content stays below the status bar, which takes the theme's background colour; dark
     * icons when darkFont is set.
     */
    public static void setFitsSystemWindows(Activity activity, boolean darkFont) {
        // The bar colour follows the app's light or dark background.
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarColorInt(ColorsUtil.getAppBgWhiteOrBlackColor(activity))
                .statusBarDarkFont(darkFont)
                .init();
    }
}
