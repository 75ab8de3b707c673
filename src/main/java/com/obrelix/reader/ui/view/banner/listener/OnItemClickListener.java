package com.obrelix.reader.ui.view.banner.listener;

/**
 * Tap on a banner page; position is the page's index in the banner's data.
 */
public interface OnItemClickListener {
    /**
     * The same index arrives whichever loop round the page is in.
     */
    void onItemClick(int position);
}
