package com.obrelix.reader.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.obrelix.reader.R;
import com.obrelix.reader.utils.SystemUtil;

/**
 * The app's colours for the light and the dark mode (SystemUtil.isAppDarkMode).
 */
public class ColorsUtil {

    private static int pick(Context context, int light, int dark) {
        // The mode is read on every call, so colours follow a change of mode.
        return ContextCompat.getColor(context, SystemUtil.isAppDarkMode(context) ? dark : light);
    }

    /**
     * Text colour.
     */
    public static int getFontWhiteOrBlackColor(Context context) {
        return pick(context, R.color.black_3, R.color.utils_font_dark);
    }

    /**
     * Background of cards, bars and dialogs.
     */
    public static int getAppBgWhiteOrBlackColor(Context context) {
        return pick(context, R.color.white, R.color.black_1c);
    }

    /**
     * Background of whole pages, behind the cards.
     */
    public static int getAppBackGroundColor(Context context) {
        return pick(context, R.color.white_f5, R.color.black_bg);
    }

    /**
     * Dividers.
     */
    public static int getAppLineBgColor(Context context) {
        return pick(context, R.color.utils_line_light, R.color.utils_line_dark);
    }

    /**
     * Search box background; same colours as the login fields.
     */
    public static int getSearchBgColor(Context context) {
        return pick(context, R.color.white_f5, R.color.utils_fill_dark);
    }

    /**
     * Background of the login and bind input fields.
     */
    public static int getLoginBgColor(Context context) {
        return pick(context, R.color.white_f5, R.color.utils_fill_dark);
    }

    /**
     * Background of the pay screens; the dark colour is the input-field fill.
     */
    public static int getPayBgColor(Context context) {
        return pick(context, R.color.utils_pay_light, R.color.utils_fill_dark);
    }

    /**
     * Background behind ad views.
     */
    public static int getAppAdBgColor(Context context) {
        return pick(context, R.color.white_ad, R.color.black_ad);
    }

    /**
     * The drawable shown for a book without a cover.
     */
    public static int getDefaultCover(Context context) {
        return SystemUtil.isAppDarkMode(context) ? R.drawable.utils_default_cover_night : R.drawable.utils_default_cover_day;
    }

    /**
     * A server colour such as "#FF6A3D" or "FF6A3D"; transparent when it can't be read.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) return Color.TRANSPARENT;
        try {
            // Color.parseColor needs the "#", so one is prefixed: "FF6A3D" gives "#FF6A3D", and
            // "80FF6A3D" adds alpha 0x80. Colour names become unreadable and come back
            // transparent.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    /**
     * The colour with its alpha set to the given fraction (0..1).
     */
    public static int getAlphaColor(float alpha, int color) {
        // Alpha is clamped to 0..1 and rounded: 0.5 gives 128 and 1.5 gives 255.
        return ColorUtils.setAlphaComponent(color, Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
    }

    /**
     * Tints the image view's picture with the colour.
     */
    public static void setTintColor(ImageView imageView, int color) {
        // SRC_IN keeps the picture's shape and alpha and replaces its colours.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
