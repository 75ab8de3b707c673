package com.obrelix.reader.model;

import java.util.List;

/**
 * A page of the user's own comments.
 */
public class MyCommentItem extends PublicPage {
    public List<Comment> list;
}
