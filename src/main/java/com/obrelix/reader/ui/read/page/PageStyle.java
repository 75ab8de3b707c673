/*
 * Each constant pairs a text colour resource with a background colour resource, which PageLoader
 * reads to colour the text and the page. ReadSettingManager stores the constants by ordinal, so
 * their order is the stored format: adding or moving one changes which style an existing setting
 * means.
 */
package com.obrelix.reader.ui.read.page;

import com.obrelix.reader.R;

/**
 * The reader's page backgrounds with their text colours, as colour resources. BG_7 and NIGHT are
 * dark.
 */
public enum PageStyle {
    BG_0(R.color.read_font_0, R.color.read_bg_0),
    BG_1(R.color.read_font_0, R.color.read_bg_1),
    BG_2(R.color.read_font_0, R.color.read_bg_2),
    BG_3(R.color.read_font_0, R.color.read_bg_3),
    BG_4(R.color.read_font_0, R.color.read_bg_4),
    BG_5(R.color.read_font_0, R.color.read_bg_5),
    BG_6(R.color.read_font_0, R.color.read_bg_6),
    BG_7(R.color.read_font_7, R.color.read_bg_7),
    NIGHT(R.color.read_font_night, R.color.read_bg_night);

    private final int fontColor;
    private final int bgColor;

    PageStyle(int fontColor, int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
