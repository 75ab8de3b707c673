package com.obrelix.reader.ui.view.screcyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list so that a column starts at the list's left edge (after its padding),
 * rather than at the centre as LinearSnapHelper does. At the end of the list the last column is
 * left where it is, so the end is not pulled away from the edge.
 */
public class MySnapHelper extends LinearSnapHelper {

    private OrientationHelper helper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper h = getHelper(layoutManager);
            // Distance from the target's decorated left edge to the padded start; positive scrolls
            // forward. For example, a start of 40 with 16 padding scrolls 24. The vertical
            // distance stays 0.
            out[0] = h.getDecoratedStart(targetView) - h.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical lists and other managers keep LinearSnapHelper's centre snapping.
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // With the last row fully in view there is no snap, so the list end stays against the
        // edge.
        if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            return null;
        }
        View firstView = manager.findViewByPosition(first);
        if (firstView == null) {
            return null;
        }
        OrientationHelper h = getHelper(layoutManager);
        // More than half of the first column still showing: snap back to it, else to the next.
        if (h.getDecoratedEnd(firstView) >= h.getDecoratedMeasurement(firstView) / 2 && h.getDecoratedEnd(firstView) > 0) {
            return firstView;
        }
        // Null when the next position has no laid-out view, and then no snap happens.
        return manager.findViewByPosition(first + 1);
    }

    private OrientationHelper getHelper(RecyclerView.LayoutManager layoutManager) {
        // The helper is rebuilt for a different layout manager, so a swapped manager never
        // measures with the old one.
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }
}
