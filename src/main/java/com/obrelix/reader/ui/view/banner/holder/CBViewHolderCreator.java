package com.obrelix.reader.ui.view.banner.holder;

/**
 * Gives ConvenientBanner a new holder for each page it builds.
 */
public interface CBViewHolderCreator {
    /**
     * Called for every page built, including pages built again after being dropped.
     */
    Holder createHolder();
}
