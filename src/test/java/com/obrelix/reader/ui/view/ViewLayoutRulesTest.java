/*
 * Checks the layout rules of two views, each measured at an exact width and laid out at its
 * measured size. LineBreakLayout must wrap children onto a new row when the current row is full,
 * and its height must end at the last child. DragSeekBar must map the finger's x to a progress
 * value, clamp it at the maximum, and report start, each change and stop in that order.
 */
package com.obrelix.reader.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obrelix.reader.ui.view.seekBar.DragSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewLayoutRulesTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * The width is fixed, and the height may grow up to the given limit, so the measured height
     * shows how tall the content needs to be.
     */
    private static void lay(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void lineBreakLayoutStartsANewRowWhenTheRowIsFull() {
        LineBreakLayout layout = new LineBreakLayout(activity);
        for (int i = 0; i < 4; i++) {
            // Four 300-px children in a 1000-px row: three fit (900 px), so the fourth must wrap
            // to x 0 at y 50 or more.
            layout.addView(new View(activity), new ViewGroup.MarginLayoutParams(300, 50));
        }
        lay(layout, 1000, 2000);
        assertEquals(0, layout.getChildAt(2).getTop());
        assertEquals(0, layout.getChildAt(3).getLeft());
        assertEquals(true, layout.getChildAt(3).getTop() >= 50);
        assertEquals(layout.getChildAt(3).getBottom(), layout.getMeasuredHeight());
    }

    @Test
    public void dragSeekBarReportsTheValueUnderTheFinger() {
        DragSeekBar seekBar = new DragSeekBar(activity);
        seekBar.setMaxProgress(10);
        List<String> calls = new ArrayList<>();
        seekBar.setDragProgressListener(new DragSeekBar.DragProgressListener() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onProgressChanged(int progress) {
                calls.add("" + progress);
            }

            @Override
            public void onStop() {
                calls.add("stop");
            }
        });
        lay(seekBar, 1000, 100);
        // The track is assumed to be inset by half the bar's height at each end. A touch at start
        // + 0.7 × track should then give 7 out of a maximum of 10.
        float start = seekBar.getHeight() / 2f;
        float track = 1000 - 2 * start;
        long t = SystemClock.uptimeMillis();
        // DOWN at x 0 gives 0. The MOVE at 2000 is past the end and must clamp to 10. The UP at
        // the same x adds only "stop", with no repeated 10.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, start + track * 0.7f, 10, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2000, 10, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2000, 10, 0));
        assertEquals("[start, 0, 7, 10, stop]", calls.toString());
    }
}
