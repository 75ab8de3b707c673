package com.obrelix.reader.eventbus;

import com.obrelix.reader.model.Book;

import java.util.List;

/**
 * A shelf change of one Book or of the list Books; ADD -1 means removed, otherwise added.
 */
public class RefreshBookSelf {
    public Book Book;
    /**
     * Books has no constructor parameter and stays null unless set afterwards.
     */
    public List<Book> Books;
    public int ADD;

    public RefreshBookSelf(Book Book, int ADD) {
        this.Book = Book;
        this.ADD = ADD;
    }
}
