/*
 * Draws a grey ring with a main-colour arc over it, whose sweep is progress times 360 degrees.
 * While running, a self-reposting tick advances progress every TICK_MS, wraps it to zero after
 * CYCLE_MS of running time, and stops once no touch has been recorded for IDLE_MS. started is set
 * by startProgress; after that, onClick and onResume can restart the tick, while onPause and
 * idling stop it. Each resume calls positive(), and only a stop that ended a running tick calls
 * negative().
 */
package com.obrelix.reader.ui.view.reward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.utils.ImageUtil;

/**
 * Reading-time ring on the reader: once started, it fills while the reader is active and begins
 * again when full. Without a touch for IDLE_MS it stops and reports negative(); the next touch
 * (onClick) starts it again and reports positive(). It also stops while the screen is paused.
 */
public class RewardProgressLayout extends View {

    public interface RewardProgressInterface {
        void positive();

        void negative();
    }

    private static final long CYCLE_MS = 30_000;
    private static final long IDLE_MS = 60_000;
    private static final long TICK_MS = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private RewardProgressInterface progressInterface;
    private float progress;
    private boolean started;
    private boolean running;
    private long lastTouch;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // elapsedRealtime is monotonic, so changes to the wall clock do not affect the idle
            // check.
            if (SystemClock.elapsedRealtime() - lastTouch > IDLE_MS) {
                stop();
                return;
            }
            // Each tick adds 200/30000, about 0.0067, so a full ring takes 150 ticks, about 30 s
            // of active time.
            progress += (float) TICK_MS / CYCLE_MS;
            if (progress >= 1f) {
                progress = 0f;
            }
            invalidate();
            // The runnable re-posts itself only after passing both checks, so clearing running or
            // calling stop ends the chain.
            postDelayed(this, TICK_MS);
        }
    };

    public RewardProgressLayout(Context context) {
        this(context, null);
    }

    public RewardProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ImageUtil.dp2px(context, 3));
    }

    public void setProgressInterface(RewardProgressInterface progressInterface) {
        this.progressInterface = progressInterface;
    }

    /**
     * Starts the ring; reset begins it from empty.
     */
    public void startProgress(boolean reset, Activity activity) {
        if (reset) {
            progress = 0f;
        }
        started = true;
        resume();
    }

    /**
     * A touch on the page: the reader is active again.
     */
    public void onClick(boolean positive) {
        lastTouch = SystemClock.elapsedRealtime();
        // A touch restarts a stopped ring. With positive false it also runs resume on a running
        // ring, which calls positive() again but posts no second tick.
        if (started && (!running || !positive)) {
            resume();
        }
    }

    public void onResume() {
        if (started) {
            resume();
        }
    }

    /**
     * This only stops the tick; started stays set, so onResume starts it again.
     */
    public void onPause(Activity activity, int productType, boolean positive, long bookId, long chapterId) {
        stop();
    }

    private void resume() {
        lastTouch = SystemClock.elapsedRealtime();
        // The running flag keeps two tick chains from being posted at once, which would double the
        // fill speed.
        if (!running) {
            running = true;
            postDelayed(tick, TICK_MS);
        }
        if (progressInterface != null) {
            progressInterface.positive();
        }
    }

    private void stop() {
        // negative() fires only when a tick was actually running, so repeated stops report it
        // once.
        boolean wasRunning = running;
        running = false;
        removeCallbacks(tick);
        if (wasRunning && progressInterface != null) {
            progressInterface.negative();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width so the stroke stays inside the padded bounds.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.gray_e5));
        canvas.drawOval(oval, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.main_color));
        // The arc starts at -90 degrees, the top, and sweeps clockwise.
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }
}
