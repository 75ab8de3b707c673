package com.obrelix.reader.model;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.utils.ObjectBoxUtils;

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
     * Fetches the chapter list (/chapter/catalog) and makes chapterId the current chapter, or the
     * first chapter when the list lacks it. Chapters already stored keep their reading position,
     * read mark and, while bought, their text file. The callback gets an empty list when the list
     * could not be had.
     */
    public void getOpenBookChapterList(Activity activity, long chapterId, GetBookChapterList getBookChapterList) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", book_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/chapter/catalog", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                List<BookChapter> list = new ArrayList<>();
                for (JsonElement item : JsonParser.parseString(response).getAsJsonObject().getAsJsonArray("chapter_list")) {
                    BookChapter chapter = HttpUtils.getGson().fromJson(item, BookChapter.class);
                    chapter.book_id = book_id;
                    BookChapter stored = ObjectBoxUtils.getBookChapter(chapter.chapter_id);
                    if (stored != null) {
                        chapter.PagePos = stored.PagePos;
                        chapter.is_read = stored.is_read;
                        if (chapter.is_preview == 0) chapter.chapter_path = stored.chapter_path;
                    }
                    ObjectBoxUtils.addData(chapter, BookChapter.class);
                    list.add(chapter);
                }
                if (!list.isEmpty()) {
                    BookChapter current = list.get(0);
                    for (BookChapter chapter : list) {
                        if (chapter.chapter_id == chapterId) current = chapter;
                    }
                    current_chapter_id = current.chapter_id;
                    current_chapter_displayOrder = current.display_order;
                    total_chapter = list.size();
                }
                getBookChapterList.getBookChapterList(list);
            }

            @Override
            public void onErrorResponse(String error) {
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
        return Integer.compare(o.BookselfPosition, BookselfPosition);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Book)) return false;
        return book_id == ((Book) o).book_id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(book_id);
    }
}
