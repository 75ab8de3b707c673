package com.obrelix.reader.ui.utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.read.page.PageStyle;

/**
 * Values shared by the reader's screens.
 */
public class PublicStaticMethod {

    /**
     * For the reader's bottom banner on a page style: {placeholder image, background colour}.
     * The night style and BG_7 are dark, the others light (as TTAdShow draws them).
     */
    public static int[] getBannerImageBg(PageStyle pageStyle) {
        // These two styles get the dark placeholder and background; every other style gets the
        // light pair.
        if (pageStyle == PageStyle.NIGHT || pageStyle == PageStyle.BG_7) {
            return new int[]{R.mipmap.icon_def_ad_black_bg, R.color.black_bg};
        }
        return new int[]{R.mipmap.icon_def_ad_white_bg, R.color.white};
    }
}
