/*
 * Counts down against an absolute end time taken from elapsedRealtime, so each tick works out the
 * seconds left afresh and does not drift. While the view is detached it posts no ticks. When it is
 * attached again and still running, it redraws and resumes at once.
 */
package com.obrelix.reader.ui.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the time left as hours:minutes:seconds, counting down once a second, and calls its
 * listener when it reaches zero.
 */
public class CountDownView extends AppCompatTextView {

    public interface CountDownListener {
        void onFinish();
    }

    private CountDownListener listener;
    private long endTime;
    private boolean running;
    /**
     * Keeping one Runnable instance is what lets removeCallbacks find and drop a pending tick.
     */
    private final Runnable tick = this::tick;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Starts counting down from the given number of seconds, replacing any running count.
     */
    public void start(long seconds) {
        removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + seconds * 1000;
        running = true;
        tick();
    }

    public void cancel() {
        running = false;
        removeCallbacks(tick);
    }

    private void tick() {
        // The seconds are rounded up. With 1500 ms left, (1500+999)/1000 shows 2. With 3661 s left
        // the text is 01:01:01. Only at 0 does the count finish.
        long left = Math.max(0, (endTime - SystemClock.elapsedRealtime() + 999) / 1000);
        setText(String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
        if (left == 0) {
            running = false;
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        postDelayed(tick, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The running flag is false after cancel or after finishing, so reattaching then does not
        // fire the listener again.
        if (running) {
            removeCallbacks(tick);
            tick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
