package com.obrelix.reader.eventbus;

/**
 * A comment of the item currentId (productType 1 book, 2 comic) changed, so comment lists reload.
 */
public class CommentInfoEventbus {
    /**
     * There is no constructor, so both fields default to 0 unless set.
     */
    public int productType;
    public long currentId;
}
