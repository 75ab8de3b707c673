/*
 * Shelf data: saved books and recommended entries.
 */
package com.obrelix.reader.model;

import java.util.List;

public class ShelfBookBeen {

    public List<Book> list;
    public List<BaseBookComic> recommend_list;

    @Override
    public String toString() {
        // toString includes only recommend_list and leaves list out.
        return "ShelfBookBeen{" +

                ", recommend=" + recommend_list +
                '}';
    }
}
