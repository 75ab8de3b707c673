/*
 * Passes the horizontal progress bar style as the default style attribute, so each instance draws
 * as a horizontal bar unless its layout gives another style.
 */
package com.obrelix.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar (the update dialog's download progress).
 */
public class ProgressBarView extends ProgressBar {

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
