package com.obrelix.reader.eventbus;

import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.Comic;

/**
 * The item just opened (a book for productType 1, a comic for 2) moves to the shelf's front.
 */
public class RefreshShelfCurrent {
    public int productType;
    public Book book;
    /**
     * comic has no constructor parameter, so a productType 2 event must set it after construction.
     */
    public Comic comic;

    public RefreshShelfCurrent(int productType, Book book) {
        this.productType = productType;
        this.book = book;
    }
}
