package com.obrelix.reader.eventbus;

import com.obrelix.reader.model.Book;

/**
 * The reading state of book changed and was saved.
 */
public class RefreshBookInfo {
    public Book book;
    public boolean isSave;

    public RefreshBookInfo(Book book, boolean isSave) {
        // book is held by reference, so subscribers see later changes to it.
        this.book = book;
        this.isSave = isSave;
    }
}
