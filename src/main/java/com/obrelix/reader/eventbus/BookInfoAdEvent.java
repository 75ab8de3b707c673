package com.obrelix.reader.eventbus;

/**
 * Asks the detail page of book_id to load its ad.
 */
public class BookInfoAdEvent {
    public long book_id;

    /**
     * book_id is fixed here, and no other constructor exists.
     */
    public BookInfoAdEvent(long book_id) {
        this.book_id = book_id;
    }
}
