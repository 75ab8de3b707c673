package com.obrelix.reader.model;

/**
 * Callback with two no-argument hooks, one for comic content and one for book content.
 */
public interface ProductTypeList {

    void isComic();

    void isBook();
}
