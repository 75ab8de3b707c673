package com.obrelix.reader.eventbus;

/**
 * The system switched its dark mode: flag 1 light, 2 dark, 0 undefined.
 */
public class DarkEvent {
    /**
     * There is no constructor, so flag stays 0, meaning undefined, unless set.
     */
    public int flag;
}
