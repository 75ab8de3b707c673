/*
 * Builds rounded-rectangle GradientDrawable backgrounds: solid, outlined, or a two-colour
 * gradient. Every call returns a new drawable. The dp overloads convert each size with
 * ImageUtil.dp2px and then reach the same pixel helpers that the other overloads use.
 */
package com.obrelix.reader.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle backgrounds. The methods taking a Context take their sizes in dp; the others
 * take pixels. Corners given one by one go top-left, top-right, bottom-right, bottom-left.
 */
public class MyShape {

    /**
     * Every solid or outlined shape starts here; a radius of 0 gives square corners.
     */
    private static GradientDrawable rect(float radiusPx, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radiusPx);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * setCornerRadii wants eight values, an x and a y radius per corner, so each radius is doubled
     * to keep that corner circular; corners(8, 8, 0, 0) gives {8,8,8,8,0,0,0,0}, which rounds only
     * the top.
     */
    private static float[] corners(float tl, float tr, float br, float bl) {
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }

    public static Drawable setMyShape(Context context, int radiusDp, int color) {
        return rect(ImageUtil.dp2px(context, radiusDp), color);
    }

    public static Drawable setMyshape(int radiusPx, int color) {
        return rect(radiusPx, color);
    }

    /**
     * The colour as text, e.g. "#80000000".
     */
    public static Drawable setMyshape(int radiusPx, String color) {
        // Color.parseColor throws IllegalArgumentException on text it can't read, and nothing here
        // catches it.
        return rect(radiusPx, Color.parseColor(color));
    }

    public static Drawable setMyshape(int topLeftPx, int topRightPx, int bottomRightPx, int bottomLeftPx, int color) {
        // Starts with radius 0, and setCornerRadii then takes over from that single radius.
        GradientDrawable drawable = rect(0, color);
        drawable.setCornerRadii(corners(topLeftPx, topRightPx, bottomRightPx, bottomLeftPx));
        return drawable;
    }

    public static Drawable setMyShapeRadiusWithBg(Context context, int topLeftDp, int topRightDp, int bottomRightDp, int bottomLeftDp, int color) {
        // Each corner is converted and rounded separately, so equal dp values give equal pixel
        // radii.
        return setMyshape(ImageUtil.dp2px(context, topLeftDp), ImageUtil.dp2px(context, topRightDp),
                ImageUtil.dp2px(context, bottomRightDp), ImageUtil.dp2px(context, bottomLeftDp), color);
    }

    /**
     * An outline only: a stroke of strokeDp in strokeColor, transparent inside.
     */
    public static Drawable setMyshapeStroke(Context context, int radiusDp, int strokeDp, int strokeColor) {
        return setMyshapeStroke(context, radiusDp, strokeDp, strokeColor, Color.TRANSPARENT);
    }

    public static Drawable setMyshapeStroke(Context context, int radiusDp, int strokeDp, int strokeColor, int fillColor) {
        // The fill colour goes to rect, and the stroke width is converted to whole pixels like the
        // radius.
        GradientDrawable drawable = rect(ImageUtil.dp2px(context, radiusDp), fillColor);
        drawable.setStroke(ImageUtil.dp2px(context, strokeDp), strokeColor);
        return drawable;
    }

    /**
     * A gradient from startColor to endColor; orientation 0 runs left to right, 1 top to bottom.
     */
    public static Drawable setGradient(int startColor, int endColor, int radiusPx, int orientation) {
        // Any orientation other than 1 falls back to left to right.
        GradientDrawable drawable = new GradientDrawable(
                orientation == 1 ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        // Sets the shape to RECTANGLE explicitly so that the corner radius shapes the drawable's
        // outline.
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }
}
