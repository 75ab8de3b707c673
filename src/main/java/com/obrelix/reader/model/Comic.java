package com.obrelix.reader.model;

import android.app.Activity;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.utils.ObjectBoxUtils;

import java.io.Serializable;
import java.util.List;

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

    /**
     * With assignable = true ObjectBox stores the id it is given, so comic_id must be set before a
     * put.
     */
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
        // The arguments are swapped so that the higher BookselfPosition sorts first; for example,
        // positions 2 and 9 sort as 9, 2.
        return Integer.compare(o.BookselfPosition, BookselfPosition);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Comic)) return false;
        // Ids only; name and cover are not stored, so a comic loaded from the box still equals one
        // from a server list.
        return comic_id == ((Comic) o).comic_id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(comic_id);
    }

    /**
     * Loads this comic's chapter list from /comic/catalog and stores the chapters, so a bought
     * chapter can be marked later. The listener gets null when the request fails.
     */
    public void GetCOMIC_catalog(Activity activity, GetComicCatalogList listener) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", comic_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/comic/catalog", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                List<ComicChapter> list = HttpUtils.getGson().fromJson(JsonParser.parseString(response).getAsJsonObject().get("chapter_list"),
                        new TypeToken<List<ComicChapter>>() {
                        }.getType());
                // Each chapter is stored under its own id, so loading again overwrites the earlier
                // is_preview. Only chapter_id and is_preview are kept.
                for (ComicChapter chapter : list) {
                    ObjectBoxUtils.addData(chapter, ComicChapter.class);
                }
                // The listener gets the full parsed list, including the fields that are not
                // stored.
                listener.getComicCatalogList(list);
            }

            @Override
            public void onErrorResponse(String error) {
                // Failure gives null here, while Book.getOpenBookChapterList gives an empty list
                // instead.
                listener.getComicCatalogList(null);
            }
        });
    }
}
