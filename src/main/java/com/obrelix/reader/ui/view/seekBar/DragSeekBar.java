/*
 * Draws a thin track, the filled part up to the thumb and a round thumb, all centred in the padded
 * area, and maps touch x to progress. The track is inset by the thumb radius at both ends so the
 * thumb stays inside the view at 0 and at max. onDraw and dragTo share trackStart and trackWidth,
 * so a touch where the thumb is drawn gives the value it shows. setProgress clamps every value,
 * whether it comes from the caller or from a drag.
 */
package com.obrelix.reader.ui.view.seekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obrelix.reader.ui.utils.ImageUtil;

/**
 * Seek bar from 0 to the max progress, dragged by its thumb. A drag reports onStart, then the
 * value under the finger on each move (0 at the left end of the track, max at the right), then
 * onStop on release.
 */
public class DragSeekBar extends View {

    public interface DragProgressListener {
        void onStart();

        void onProgressChanged(int progress);

        void onStop();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private int maxProgress = 100;
    private int progress;
    private int progressBarColor = 0x33000000;
    private int cacheProgressBarColor = 0xff000000;
    private DragProgressListener listener;

    public DragSeekBar(Context context) {
        this(context, null);
    }

    public DragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = ImageUtil.dp2px(context, 8);
        lineHeight = ImageUtil.dp2px(context, 2);
    }

    public void setMaxProgress(int maxProgress) {
        // With a max of 0, progress stays 0 and the thumb sits at the track start.
        this.maxProgress = Math.max(0, maxProgress);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..max: 150 with a max of 100 becomes 100. A lowered max does not re-clamp
        // the current progress until it is set again.
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    /**
     * Colour of the whole track.
     */
    public void setProgressBarColor(int color) {
        progressBarColor = color;
        invalidate();
    }

    /**
     * Colour of the track up to the thumb, and of the thumb.
     */
    public void setCacheProgressBarColor(int color) {
        cacheProgressBarColor = color;
        invalidate();
    }

    public void setDragProgressListener(DragProgressListener listener) {
        this.listener = listener;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // At least 1, so dragTo never divides by 0 in a view narrower than the thumb.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height wraps the thumb's diameter plus vertical padding unless the parent fixes it.
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = trackStart();
        // Example: on a 200 px track, progress 25 of 100 puts the thumb 50 px right of the track
        // start.
        float thumbX = start + (maxProgress == 0 ? 0 : trackWidth() * progress / maxProgress);
        paint.setColor(progressBarColor);
        canvas.drawRect(start, centerY - lineHeight / 2, start + trackWidth(), centerY + lineHeight / 2, paint);
        paint.setColor(cacheProgressBarColor);
        canvas.drawRect(start, centerY - lineHeight / 2, thumbX, centerY + lineHeight / 2, paint);
        canvas.drawCircle(thumbX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStart();
                }
                dragTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                dragTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStop();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void dragTo(float x) {
        // Touches left or right of the track clamp to 0 or max. Example: trackStart 24, width 200,
        // x 124 gives 0.5, which is progress 50 of 100.
        float fraction = Math.max(0f, Math.min(1f, (x - trackStart()) / trackWidth()));
        setProgress(Math.round(fraction * maxProgress));
        if (listener != null) {
            // Reported after clamping, on every move, even when the value has not changed.
            listener.onProgressChanged(progress);
        }
    }
}
