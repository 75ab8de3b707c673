/*
 * Makes a RecyclerView smooth scroll stop with the target item lined up against the list's start
 * edge, whether the list scrolls vertically or horizontally.
 */
package com.obrelix.reader.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        // Without this, the scroll would stop as soon as the item came into view, which could
        // leave it at the bottom edge.
        return LinearSmoothScroller.SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }
}
