package com.obrelix.reader.model;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * A comic on the device, stored with ObjectBox. comic_id is the server's id, so it is assigned by
 * the app. Comics on the shelf sort by BookselfPosition, highest first; comics with the same id
 * are equal. isGetChapterBean 1 means its chapter list has been loaded.
 */
@Entity
public class Comic implements Serializable, Comparable<Comic> {

    @Id(assignable = true)
    public long comic_id;
    public int is_collect;
    public boolean isRecommend;
    public int BookselfPosition;
    public long current_chapter_id;
    public int current_display_order;
    public int isGetChapterBean;
    /**
     * Shown on the shelf; given by the server lists, not stored.
     */
    @Transient
    public String name;
    @Transient
    public String cover;

    public Comic() {
    }

    public long getComic_id() {
        return comic_id;
    }

    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }

    public void setCurrent_chapter_id(long current_chapter_id) {
        this.current_chapter_id = current_chapter_id;
    }

    public void setCurrent_display_order(int current_display_order) {
        this.current_display_order = current_display_order;
    }

    public void setBookselfPosition(int bookselfPosition) {
        BookselfPosition = bookselfPosition;
    }

    @Override
    public int compareTo(Comic o) {
        return Integer.compare(o.BookselfPosition, BookselfPosition);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Comic)) return false;
        return comic_id == ((Comic) o).comic_id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(comic_id);
    }
}
