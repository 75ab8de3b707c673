package com.obrelix.reader.model;

import java.util.List;

/**
 * A page of comments.
 */
public class CommentItem extends PublicPage {
    /**
     * The comments on this page; null unless the response sets it.
     */
    public List<Comment> list;
}
