package com.obrelix.reader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A bookmark, stored with ObjectBox: the book and chapter it marks, coordinate the position in
 * the chapter text (as BookChapter.PagePos), content the start of the marked page, addtime when
 * it was made (ms).
 */
@Entity
public class BookMarkBean {
    @Id
    public long mark_id;
    public long book_id;
    public long chapter_id;
    public String chapter_title;
    public int coordinate;
    public String content;
    public long addtime;

    public int getCoordinate() {
        return coordinate;
    }
}
