package com.obrelix.reader.model;

/**
 * A bookmark; coordinate is the position in the chapter it marks.
 */
public class BookMarkBean {
    private int coordinate;

    public int getCoordinate() {
        return coordinate;
    }
}
