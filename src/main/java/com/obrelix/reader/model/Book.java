package com.obrelix.reader.model;

import android.app.Activity;

import com.obrelix.reader.ui.read.manager.ChapterManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A book on the device, stored with ObjectBox. book_id is the server's id, so it is assigned by
 * the app. Books on the shelf sort by BookselfPosition, highest first; books with the same id are
 * equal.
 */
@Entity
public class Book implements Serializable, Comparable<Book> {

    /**
     * With assignable = true ObjectBox stores the id it is given and does not make one, so book_id
     * must be set before a put.
     */
    @Id(assignable = true)
    public long book_id;
    public String name;
    public int is_collect;
    public String cover;
    public String author;
    public String allPercent;
    public int total_chapter;
    public long update_time;
    public int is_update;
    public long current_chapter_id;
    public long chapter_id;
    public long current_chapter_id_hasData;
    public String current_chapter_text;
    public long current_listen_chapter_id;
    public int is_read;
    public int current_chapter_displayOrder;
    public int current_chapter_listen_displayOrder;
    public String Chapter_text;
    public String description;
    public int BookselfPosition;
    public String language;
    public String speed;
    public boolean isRecommend;
    public long author_id;
    public String author_name;
    public String author_avatar;
    public String author_note;
    public String author_type;
    public boolean isLocal;

    public Book() {
    }

    public long getBook_id() {
        return book_id;
    }

    /**
     * Fetches the chapter list and makes chapterId the current chapter (ChapterManager.openBook
     * takes the first when the list lacks it); an empty list when it could not be had.
     */
    public void getOpenBookChapterList(Activity activity, long chapterId, GetBookChapterList getBookChapterList) {
        ChapterManager.downChapter(activity, book_id, new ChapterManager.DownChapter() {
            @Override
            public void success(List<BookChapter> chapterList) {
                // Set only on success. On failure current_chapter_id keeps its old value.
                current_chapter_id = chapterId;
                getBookChapterList.getBookChapterList(chapterList);
            }

            @Override
            public void fail() {
                // A new empty list, never null, so callers test isEmpty rather than null.
                getBookChapterList.getBookChapterList(new ArrayList<>());
            }
        });
    }

    public void setCurrent_chapter_id(long current_chapter_id) {
        this.current_chapter_id = current_chapter_id;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setBookselfPosition(int bookselfPosition) {
        BookselfPosition = bookselfPosition;
    }

    @Override
    public int compareTo(Book o) {
        // The arguments are swapped so that the higher BookselfPosition sorts first; for example,
        // positions 3 and 7 sort as 7, 3.
        return Integer.compare(o.BookselfPosition, BookselfPosition);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Book)) return false;
        // Ids only, so two copies with different reading positions are still equal.
        return book_id == ((Book) o).book_id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(book_id);
    }
}
