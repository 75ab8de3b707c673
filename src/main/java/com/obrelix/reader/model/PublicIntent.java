package com.obrelix.reader.model;

/**
 * Where a banner, pop-up or push leads: skip_type picks the kind of target and skip_content its
 * id or address; content_type is 1 for books and 2 for comics.
 */
public class PublicIntent {
    /**
     * These fields are public and also have getters, so both forms read the same value.
     */
    public int skip_type;
    public String skip_content;
    public int content_type;
    public String title;
    public String desc;
    public String image;
    public String ad_android_key;
    /**
     * type has a getter and no setter, so only parsing sets it.
     */
    private int type;

    public int getSkip_type() {
        return skip_type;
    }

    public String getSkip_content() {
        return skip_content;
    }

    public int getContent_type() {
        return content_type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
