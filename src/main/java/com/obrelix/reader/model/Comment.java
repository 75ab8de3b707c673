package com.obrelix.reader.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A comment on a book (book_id set) or a comic (book_id 0, comic_id set). It is also posted on
 * the event bus when deleted; comments with the same comment_id are equal. comment_num is the
 * item's comment count returned after sending one.
 */
public class Comment implements Serializable {
    public String comment_id;
    public long book_id;
    public long comic_id;
    public int comment_num;
    private String nickname;
    public String avatar;
    public String content;
    public String time;
    public String reply_info;

    public String getNickname() {
        return nickname;
    }

    /**
     * Equality and hash use only comment_id. Two comments with null ids are equal, and removing
     * one from a list drops the first with that id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Comment)) return false;
        return Objects.equals(comment_id, ((Comment) o).comment_id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(comment_id);
    }
}
