package com.obrelix.reader.ui.read.page;

/**
 * How the reader turns pages: NONE shows the next page at once, SCROLL reads the chapters as one
 * vertical list.
 */
public enum PageMode {
    /**
     * Stored by ordinal, so adding or reordering constants changes saved settings.
     */
    NONE, SCROLL
}
