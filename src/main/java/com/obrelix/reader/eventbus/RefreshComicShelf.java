/*
 * Event payload for refreshing the comic shelf, built from exactly one of three sources: a single
 * comic with an ADD code, a list of comics, or a boolean flag.
 */
package com.obrelix.reader.eventbus;

import com.obrelix.reader.model.Comic;

import java.util.List;

public class RefreshComicShelf {
    /**
     * Stays -1 unless the single-comic constructor sets it; the list and flag constructors leave
     * it untouched.
     */
    public int ADD = -1;
    public Comic baseComic;
    public List<Comic> baseComics;
    public boolean flag;

    public RefreshComicShelf(Comic baseComic, int ADD) {
        this.baseComic = baseComic;
        this.ADD = ADD;
    }

    public RefreshComicShelf(List<Comic> baseComics) {
        this.baseComics = baseComics;
    }

    public RefreshComicShelf(boolean flag) {
        this.flag = flag;
    }
}
