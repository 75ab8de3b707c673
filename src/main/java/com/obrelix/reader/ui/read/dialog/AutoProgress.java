/*
 * Auto-reading runs from a single shared timer on the main thread. start() records the activity
 * and bar, sets started, and calls restart(). restart() clears any pending work and resets
 * elapsed, then chooses by the activity's initPageMode. In scroll mode it hides the bar and sends
 * message 0 to the adapter's autoHandler; otherwise it shows the bar and posts the tick runnable.
 * Each tick adds 50 ms, rescales the bar to the current speed setting and turns the page once the
 * total is reached. pause() copes with a null activity, but restart() needs a prior start().
 */
package com.obrelix.reader.ui.read.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.ReadSettingManager;
import com.obrelix.reader.ui.read.page.PageMode;

/**
 * Auto-reading: in the paged modes the progress bar fills over the set seconds and the page
 * turns, in scroll mode the list scrolls (the adapter's autoHandler). pause() holds it until
 * restart(); stop() ends it.
 */
public class AutoProgress {
    /**
     * Milliseconds between ticks, and also the amount added to elapsed on each tick, so progress
     * is counted in milliseconds.
     */
    private static final int TICK = 50;
    private static AutoProgress instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ReadActivity activity;
    private ProgressBar progressBar;
    private boolean started;
    /**
     * Milliseconds since the current page's timer began; it is reset to 0 by restart and after
     * each page turn.
     */
    private int elapsed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The total is read on every tick, so a speed change takes effect mid-page; e.g. 10
            // seconds gives 10000, reached after 200 ticks of 50 ms.
            int total = ReadSettingManager.getInstance().getAutoSpeed() * 1000;
            elapsed += TICK;
            progressBar.setMax(total);
            progressBar.setProgress(elapsed);
            if (elapsed >= total) {
                // When turnNext reports no page to turn to, auto-reading ends instead of
                // rescheduling.
                if (!activity.mPvPage.turnNext()) {
                    stop();
                    return;
                }
                elapsed = 0;
                // Clears any other posted copy of this runnable before rescheduling, so only one
                // tick chain stays queued.
                handler.removeCallbacks(this);
            }
            handler.postDelayed(this, TICK);
        }
    };

    public static synchronized AutoProgress getInstance() {
        if (instance == null) instance = new AutoProgress();
        return instance;
    }

    public void start(ReadActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
        started = true;
        restart();
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isStop() {
        return !started;
    }

    public void pause() {
        handler.removeCallbacks(tick);
        // The null checks matter because stop() clears activity and pause() can still be called
        // afterwards; removing message 0 halts scroll-mode scrolling.
        if (activity != null && activity.readBookVerAdapter != null) activity.readBookVerAdapter.autoHandler.removeMessages(0);
    }

    /**
     * Goes on from the start of the page's time (or scrolling again).
     */
    public void restart() {
        // Without a prior start() there is no activity or bar to use, so nothing happens.
        if (!started) return;
        // Clearing first keeps a repeated restart from running two tick chains at once.
        pause();
        elapsed = 0;
        if (activity.initPageMode == PageMode.SCROLL) {
            progressBar.setVisibility(View.GONE);
            activity.readBookVerAdapter.autoHandler.sendEmptyMessage(0);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            handler.post(tick);
        }
    }

    public void stop() {
        pause();
        started = false;
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        // Drops the activity reference; a later restart() returns early because started is now
        // false.
        activity = null;
    }
}
