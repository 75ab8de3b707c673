package com.obrelix.reader.model;

/**
 * One line of the reward screen's broadcast marquee.
 */
public class Announce {
    /**
     * The constructor takes the marquee text as given, null included.
     */
    public String title;

    public Announce(String title) {
        this.title = title;
    }
}
