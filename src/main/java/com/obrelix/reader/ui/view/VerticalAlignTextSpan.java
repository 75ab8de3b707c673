/*
 * Draws its text range with a copy of the line's paint, resized to fontSizePx if one is given, and
 * shifts the baseline so the text's vertical midpoint meets the line's midpoint.
 */
package com.obrelix.reader.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class VerticalAlignTextSpan extends ReplacementSpan {

    /**
     * -1 means keep the size of the incoming paint. The value is passed to setTextSize, which
     * takes pixels.
     */
    private float fontSizePx = -1;

    public VerticalAlignTextSpan() {
    }

    public VerticalAlignTextSpan(float fontSizePx) {
        this.fontSizePx = fontSizePx;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence,
                       int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        TextPaint textPaint = getCustomTextPaint(paint);
        // Only the width is returned and fontMetricsInt is left untouched, so the span does not
        // change the line height.
        return (int) textPaint.measureText(charSequence, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence,
                     int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        TextPaint textPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        fontMetricsInt.ascent += y;
        fontMetricsInt.descent += y;

        // Example: ascent -30, descent 8, y 100, top 60 and bottom 120 give shifted metrics of 70
        // and 108. Their midpoint of 89 is set against the line midpoint of 90, so the baseline
        // moves to 101. Integer division drops halves.
        canvas.drawText(charSequence, start, end, x, y - ((fontMetricsInt.ascent + fontMetricsInt.descent) / 2 - (top + bottom) / 2), textPaint);
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        // A new TextPaint is made on each call, so size changes never reach the caller's paint.
        TextPaint textPaint = new TextPaint(srcPaint);
        if (fontSizePx != -1) {
            textPaint.setTextSize(fontSizePx);
        }
        return textPaint;
    }
}
