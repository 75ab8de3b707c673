package com.obrelix.reader.model;

/**
 * A reward gift; chose marks the one picked on screen.
 */
public class GiftListBean {
    private int gift_id;
    public boolean chose;

    public int getGift_id() {
        return gift_id;
    }
}
