package com.obrelix.reader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A chapter of a book, stored with ObjectBox. chapter_id is the server's id; last_chapter and
 * next_chapter are the neighbours' ids (0 at either end). is_preview 1 marks a paid chapter not
 * bought yet. Chapters with the same id are equal.
 */
@Entity
public class BookChapter {

    /**
     * App-assigned as in Book, so chapter_id must be set before a put.
     */
    @Id(assignable = true)
    public long chapter_id;
    public String chapter_title;
    public int is_vip;
    public int display_order;
    public int chapter_coin_price;
    public int is_preview;
    public int is_read;
    public String update_time;
    public long next_chapter;
    public long last_chapter;
    public long book_id;
    public long chapteritem_begin;
    public String chapter_path;
    public String chapter_text;
    /**
     * Where reading resumes in the chapter text. Bookmarks store the same measure in coordinate.
     */
    public int PagePos;
    public String author_note;
    public String comment_num;
    public String ticket_num;
    public String reward_num;
    public String chapter_price;

    public BookChapter() {
    }

    public int getPagePos() {
        return PagePos;
    }

    public void setIs_preview(int is_preview) {
        this.is_preview = is_preview;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BookChapter)) return false;
        // Ids only, so a fresh copy of a chapter from the server equals the stored one.
        return chapter_id == ((BookChapter) o).chapter_id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(chapter_id);
    }
}
