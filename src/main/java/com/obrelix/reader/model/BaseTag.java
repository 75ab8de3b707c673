package com.obrelix.reader.model;

/**
 * A tag shown on a book or recharge item; tag_id opens the tag's list.
 */
public class BaseTag {
    private String tab;
    /**
     * Kept as text, not as a number.
     */
    private String tag_id;

    public String getTab() {
        return tab;
    }

    public String getTag_id() {
        return tag_id;
    }
}
