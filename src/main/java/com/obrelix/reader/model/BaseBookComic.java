package com.obrelix.reader.model;

import com.obrelix.reader.ui.bwad.BaseAd;

import java.util.List;
import java.util.Objects;

/**
 * A book or comic entry of a store or search list; book items fill book_id, comic items comic_id.
 * An entry whose ad_type is not 0 is an ad. Equal entries have the same ids.
 */
public class BaseBookComic extends BaseAd {
    public long book_id;
    public long comic_id;
    public String name;
    public String cover;
    public String description;
    public int total_comment;
    public List<BaseTag> tag;
    public int display_no;
    public String heat_number;

    public long getComic_id() {
        return comic_id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseBookComic)) return false;
        BaseBookComic that = (BaseBookComic) o;
        // Ids only. A book with book_id 5 and a comic with comic_id 5 differ, because the other id
        // is 0 on each. Two ads with both ids 0 are equal.
        return book_id == that.book_id && comic_id == that.comic_id;
    }

    @Override
    public int hashCode() {
        // Hashes the same two ids that equals compares, so hash sets and maps agree with equals.
        return Objects.hash(book_id, comic_id);
    }
}
