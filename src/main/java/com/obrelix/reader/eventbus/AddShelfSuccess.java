package com.obrelix.reader.eventbus;

/**
 * Tells the book detail page that an item of productType (1 book, 2 comic) reached the shelf.
 */
public class AddShelfSuccess {
    /**
     * There is no constructor, so both fields stay 0 unless the poster sets them.
     */
    public int productType;
    public long productType_id;
}
