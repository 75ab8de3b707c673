/*
 * Recommended books and comics; each entry carries both a book_id and a comic_id, plus a boolean
 * isChoose flag that starts out false.
 */
package com.obrelix.reader.model;

import java.util.List;

public class Recommend {

    public List<RecommendProduc> book;

    public List<RecommendProduc> comic;


    public class RecommendProduc{

        public long book_id;
        public String name;
        public String cover;
        public String author;
        public String description;
        public int total_chapter;
        public long comic_id;

        public boolean isChoose;

    }
}
