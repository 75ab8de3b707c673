package com.obrelix.reader.model;

import java.util.List;

/**
 * Books and comics put on a new user's shelf.
 */
public class FirstNovelRecommend {
    /**
     * Both lists stay null unless the response sets them.
     */
    private List<Book> book;
    private List<Comic> comic;

    public List<Book> getBook() {
        return book;
    }

    public List<Comic> getComic() {
        return comic;
    }
}
