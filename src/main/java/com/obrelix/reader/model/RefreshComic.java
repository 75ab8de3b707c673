package com.obrelix.reader.model;

import java.util.List;

/**
 * ADD stays -1 unless the first constructor sets it; each constructor fills only its own field.
 */
public class RefreshComic {
    public int ADD = -1;
    public Comic baseComic;
    public List<Comic> baseComics;
    public boolean flag;

    public RefreshComic(Comic baseComic, int ADD) {
        this.baseComic = baseComic;
        this.ADD = ADD;
    }

    public RefreshComic(List<Comic> baseComics) {
        this.baseComics = baseComics;
    }

    public RefreshComic(boolean flag) {
        this.flag = flag;
    }
}
