package com.obrelix.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obrelix.reader.utils.ShareUtils;

/**
 * One-time guide over the whole window: the screen is dimmed with the background colour except a
 * circle around the target view, and the custom guide view sits below that circle. Closing it
 * stores the ShareUtils flag "GuideView", which the callers check before showing it again.
 */
public class GuideView extends FrameLayout {

    public enum Direction {
        BOTTOM
    }

    public enum MyShape {
        CIRCULAR
    }

    private View targetView;
    private View customGuideView;
    private int bgColor;
    private boolean onclickExit;
    private int offsetX;
    private int offsetY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float centerX;
    private float centerY;
    private float radius;

    private GuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw unless this is cleared, and the dimmed area would not be
        // painted.
        setWillNotDraw(false);
        // The listener makes the whole overlay take taps, so with onclickExit false taps stop here
        // and the guide stays.
        setOnClickListener(v -> {
            if (onclickExit) {
                hide();
            }
        });
    }

    /**
     * Adds the guide on top of the activity's window, placed from the target's position now.
     */
    public void show() {
        Context context = getContext();
        // The window is reached through the activity; with no target there is nothing to circle.
        if (!(context instanceof Activity) || targetView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        int[] target = new int[2];
        targetView.getLocationInWindow(target);
        int[] origin = new int[2];
        decor.getLocationInWindow(origin);
        // Relative to the decor view the overlay sits in. For example, a target at (100, 400) in
        // the window, 80 by 40 in size, with the decor at (0, 0), gives a centre of (140, 420) and
        // a radius of 40.
        centerX = target[0] - origin[0] + targetView.getWidth() / 2f;
        centerY = target[1] - origin[1] + targetView.getHeight() / 2f;
        radius = Math.max(targetView.getWidth(), targetView.getHeight()) / 2f;
        if (customGuideView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Direction.BOTTOM: below the circle, from the target's left edge plus the offset.
            params.leftMargin = target[0] - origin[0] + offsetX;
            // The guide view's top is the circle's bottom plus offsetY.
            params.topMargin = (int) (centerY + radius) + offsetY;
            addView(customGuideView, params);
        }
        // Positions are read once; if the target moves later, the circle does not follow it.
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        // Stored on every hide, whether by a tap or by a caller.
        ShareUtils.putBoolean(getContext(), "GuideView", true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // Even-odd filling makes the circle a clear hole in the dimmed rectangle.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addCircle(centerX, centerY, radius, Path.Direction.CW);
        paint.setColor(bgColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    public static class Builder {
        private GuideView guideView;

        public static Builder newInstance(Context context) {
            Builder builder = new Builder();
            builder.guideView = new GuideView(context);
            return builder;
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        /**
         * BOTTOM, below the target, is the one placement there is.
         */
        public Builder setDirction(Direction direction) {
            // The direction is ignored; placement is always below the circle.
            return this;
        }

        /**
         * CIRCULAR, a circle around the target, is the one shape there is.
         */
        public Builder setShape(MyShape shape) {
            // The shape is ignored; the hole is always a circle.
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public Builder setOnclickExit(boolean onclickExit) {
            guideView.onclickExit = onclickExit;
            return this;
        }

        public Builder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
