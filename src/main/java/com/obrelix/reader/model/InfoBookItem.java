package com.obrelix.reader.model;

import com.obrelix.reader.ui.bwad.BaseAd;

import java.util.List;

/**
 * The book detail page: the book, its comments, the recommended sections and an ad.
 */
public class InfoBookItem {
    public InfoBook book;
    public List<Comment> comment;
    public List<BaseLabelBean> label;
    /**
     * The page's ad; null unless the response has one.
     */
    public BaseAd advert;
}
