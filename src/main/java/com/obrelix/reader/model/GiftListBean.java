package com.obrelix.reader.model;

/**
 * A reward gift; chose marks the one picked on screen.
 */
public class GiftListBean {
    /**
     * Has a getter and no setter, so only parsing fills it.
     */
    private int gift_id;
    public String title;
    public String icon;
    public String price;
    public String unit;
    public boolean chose;

    public int getGift_id() {
        return gift_id;
    }
}
