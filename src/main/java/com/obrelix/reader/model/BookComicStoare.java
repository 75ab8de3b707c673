package com.obrelix.reader.model;

import java.util.List;

/**
 * The store page: its banner and its sections.
 */
public class BookComicStoare {
    /**
     * Null when the reply has no banner, so check before iterating.
     */
    private List<PublicIntent> banner;
    private List<BaseLabelBean> label;

    public List<PublicIntent> getBanner() {
        return banner;
    }

    public List<BaseLabelBean> getLabel() {
        return label;
    }
}
