/*
 * Reads and writes the reader's settings through ShareUtils under fixed preference keys, using the
 * application context from BWNApplication, so every caller of the shared instance sees the same
 * stored values. Each getter supplies its own default when the key is absent. Enums are stored by
 * ordinal and read back by indexing values(), so the constant order of PageMode and PageStyle is
 * part of the stored format.
 */
package com.obrelix.reader.ui.read.manager;

import android.content.Context;

import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.ui.read.page.PageMode;
import com.obrelix.reader.ui.read.page.PageStyle;
import com.obrelix.reader.utils.ShareUtils;

/**
 * The reader's settings, kept in the preferences: page mode, page style, night mode, brightness
 * (0..255, -1 follows the system), text size (sp), line spacing level (0..2) and the auto-read
 * speed (seconds a page).
 */
public class ReadSettingManager {
    private static ReadSettingManager instance;

    /**
     * Created lazily on the first call; synchronized so that two threads making that call together
     * still get one instance.
     */
    public static synchronized ReadSettingManager getInstance() {
        if (instance == null) instance = new ReadSettingManager();
        return instance;
    }

    private Context context() {
        return BWNApplication.applicationContext;
    }

    public PageMode getPageMode() {
        // The stored ordinal indexes values() directly, so a number outside the enum's range
        // throws ArrayIndexOutOfBoundsException. Reordering the constants changes what old stored
        // numbers mean. The default is NONE.
        return PageMode.values()[ShareUtils.getInt(context(), "read_page_mode", PageMode.NONE.ordinal())];
    }

    public void setPageMode(PageMode mode) {
        ShareUtils.putInt(context(), "read_page_mode", mode.ordinal());
    }

    public PageStyle getPageStyle() {
        return PageStyle.values()[ShareUtils.getInt(context(), "read_page_style", PageStyle.BG_0.ordinal())];
    }

    public void setPageStyle(PageStyle style) {
        ShareUtils.putInt(context(), "read_page_style", style.ordinal());
    }

    /**
     * The style to go back to when night mode ends.
     */
    public PageStyle getLastLightPageStyle() {
        PageStyle style = getPageStyle();
        // NIGHT maps to BG_0 and every other style comes back unchanged, so a stored BG_3 gives
        // BG_3.
        return style == PageStyle.NIGHT ? PageStyle.BG_0 : style;
    }

    public boolean isNightMode() {
        return ShareUtils.getBoolean(context(), "read_night_mode", false);
    }

    public void setNightMode(boolean night) {
        ShareUtils.putBoolean(context(), "read_night_mode", night);
    }

    public int getBrightness() {
        // -1 is the default, so a reader who never moved the slider follows the system brightness.
        return ShareUtils.getInt(context(), "read_brightness", -1);
    }

    public void setBrightness(int brightness) {
        ShareUtils.putInt(context(), "read_brightness", brightness);
    }

    public int getTextSize() {
        return ShareUtils.getInt(context(), "read_text_size", 18);
    }

    public void setTextSize(int sp) {
        ShareUtils.putInt(context(), "read_text_size", sp);
    }

    public int getLineSpacing() {
        // The default level is 1; PageLoader turns the level into a line gap of text size times
        // (0.3 + 0.3 × level).
        return ShareUtils.getInt(context(), "read_line_spacing", 1);
    }

    public void setLineSpacing(int level) {
        ShareUtils.putInt(context(), "read_line_spacing", level);
    }

    public int getAutoSpeed() {
        return ShareUtils.getInt(context(), "read_auto_speed", 15);
    }

    public void setAutoSpeed(int seconds) {
        ShareUtils.putInt(context(), "read_auto_speed", seconds);
    }
}
