package com.obrelix.reader.eventbus;

/**
 * Posted after a comment was sent on the item id of productType.
 */
public class CommentRefresh {
    public int productType;
    public long id;

    /**
     * id is read together with productType, as a book or a comic id.
     */
    public CommentRefresh(int productType, long id) {
        this.productType = productType;
        this.id = id;
    }
}
