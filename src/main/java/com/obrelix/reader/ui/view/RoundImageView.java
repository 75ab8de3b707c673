/*
 * Each draw clips the canvas to a rounded rectangle covering the whole view and lets the image
 * draw inside it. The corner radius is the roundRadius attribute, or half the shorter side when
 * roundCircle is set.
 */
package com.obrelix.reader.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.utils.ImageUtil;

/**
 * ImageView clipped to rounded corners (roundRadius, 4dp unless set) or, with roundCircle, to a
 * circle.
 */
public class RoundImageView extends AppCompatImageView {

    private final float radius;
    private final boolean circle;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // The 4dp default is converted to pixels to match getDimension, which returns pixels.
        radius = typedArray.getDimension(R.styleable.RoundImageView_roundRadius, ImageUtil.dp2px(context, 4));
        circle = typedArray.getBoolean(R.styleable.RoundImageView_roundCircle, false);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Example: a 100x60 view in circle mode uses radius 30, which rounds the short ends fully;
        // the shape is a true circle only when the view is square.
        float r = circle ? Math.min(getWidth(), getHeight()) / 2f : radius;
        path.reset();
        path.addRoundRect(rect, r, r, Path.Direction.CW);
        // save and restore keep the clip to this draw, so later drawing on the same canvas is not
        // clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
