package com.obrelix.reader.ui.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height, when its parent leaves it free (as a scroll view does), is the height of
 * one page: the page chosen by resetHeight, or the tallest page until a page has been chosen and
 * laid out. Pages of different heights (the book details) then scroll with the screen.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    /**
     * -1 means no page is chosen, so the tallest page sets the height.
     */
    private int heightPosition = -1;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the pager to the page at position and lays it out again.
     */
    public void resetHeight(int position) {
        heightPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height fixed by the parent is kept as it is.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // A first pass fixes the width and lets the pager add its pages.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int tallest = 0;
        int chosen = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page gets unbounded height so it reports its full content height.
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            tallest = Math.max(tallest, child.getMeasuredHeight());
            // A page with zero width is not laid out yet, so its position cannot be read from
            // where it sits.
            if (heightPosition >= 0 && child.getWidth() > 0 && positionOf(child) == heightPosition) {
                chosen = child.getMeasuredHeight();
            }
        }
        int height = (chosen >= 0 ? chosen : tallest) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an AT_MOST parent cap the height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    /**
     * Page index of a laid-out page, from where the pager placed it: pages sit one page width plus
     * the page margin apart.
     */
    private int positionOf(View child) {
        int step = child.getWidth() + getPageMargin();
        // With width 1080 and margin 0, a page whose left is 2160 is page 2.
        return Math.round((float) (child.getLeft() - getPaddingLeft()) / step);
    }
}
