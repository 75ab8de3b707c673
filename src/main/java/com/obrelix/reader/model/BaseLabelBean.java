package com.obrelix.reader.model;

import com.obrelix.reader.ui.bwad.BaseAd;

import java.util.List;

/**
 * One store section: its title, layout style and items. A section whose ad_type is not 0 is an
 * ad; limit_free is the seconds left of a limited-time free offer.
 */
public class BaseLabelBean extends BaseAd {
    private String label;
    private int style;
    private int recommend_id;
    /**
     * Seconds left; for example, 3600 means the offer ends in one hour.
     */
    private int limit_free;
    private boolean can_more;
    private List<BaseBookComic> list;

    public String getLabel() {
        return label;
    }

    public int getStyle() {
        return style;
    }

    /**
     * The only setter, so the layout style can be changed after the section is parsed.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public int getRecommend_id() {
        return recommend_id;
    }

    public int getLimit_free() {
        return limit_free;
    }

    public boolean isCan_more() {
        return can_more;
    }

    public List<BaseBookComic> getList() {
        return list;
    }
}
