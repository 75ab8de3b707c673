/*
 * Gives each item a bottom gap of space pixels, and a left gap of the same size only at odd layout
 * positions.
 */
package com.obrelix.reader.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;

        outRect.bottom = space;
        int itemPosition = parent.getChildLayoutPosition(view) - 1;
        // Java's remainder keeps the sign, so position 0 gives -1 % 2 == -1 and loses its left
        // gap, while position 1 gives 0 and keeps it.
        if (itemPosition % 2 == 0) {
        } else {
            outRect.left = 0;
        }
    }
}
