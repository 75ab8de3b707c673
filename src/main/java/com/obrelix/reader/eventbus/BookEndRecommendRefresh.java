package com.obrelix.reader.eventbus;

/**
 * isFinish closes the reader; with isFinishAll every other screen but the main one closes too.
 */
public class BookEndRecommendRefresh {
    /**
     * There is no constructor, so both fields start false until set.
     */
    public boolean isFinish;
    public boolean isFinishAll;
}
