package com.obrelix.reader.model;

import java.util.List;

/**
 * The comic shelf from the server and the comics recommended above it.
 */
public class ShelfComicBeen {
    public List<Comic> list;
    /**
     * Recommendations use the shared BaseBookComic type, unlike the shelf's Comic list.
     */
    public List<BaseBookComic> recommend_list;
}
