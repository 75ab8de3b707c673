package com.obrelix.reader.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrelix.reader.ui.utils.ImageUtil;

/**
 * TextView drawn with a border of one colour whose side widths and corner radii are set apart.
 */
public class BorderTextView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Four values each; setBorder must set radii along with widths, since onDraw reads both.
     */
    private int[] widths;
    private int[] radii;

    public BorderTextView(Context context) {
        super(context);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param widths side widths in dp: left, top, right, bottom
     * @param radii  corner radii in dp: top-left, top-right, bottom-right, bottom-left
     */
    public void setBorder(int color, int[] widths, int[] radii) {
        paint.setColor(color);
        this.widths = widths;
        this.radii = radii;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing extra is drawn until setBorder has been called.
        if (widths == null) {
            return;
        }
        Context context = getContext();
        float left = ImageUtil.dp2px(context, widths[0]);
        float top = ImageUtil.dp2px(context, widths[1]);
        float right = ImageUtil.dp2px(context, widths[2]);
        float bottom = ImageUtil.dp2px(context, widths[3]);
        float[] outer = new float[8];
        float[] inner = new float[8];
        // For each corner, the two sides that meet there: its x inset comes from left or right,
        // its y inset from top or bottom.
        float[][] sides = {{left, top}, {right, top}, {right, bottom}, {left, bottom}};
        for (int i = 0; i < 4; i++) {
            float r = ImageUtil.dp2px(context, radii[i]);
            outer[2 * i] = outer[2 * i + 1] = r;
            // Inner radius is the outer radius minus that side's width, floored at 0: r 8px with a
            // 2px side gives 6px; with a 10px side it gives 0, a square inner corner.
            inner[2 * i] = Math.max(0, r - sides[i][0]);
            inner[2 * i + 1] = Math.max(0, r - sides[i][1]);
        }
        // The border is the area between the outer rounded box and the box inset by the widths.
        path.reset();
        // Even-odd filling makes the inner box a hole, so only the band between the boxes is
        // painted.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), outer, Path.Direction.CW);
        path.addRoundRect(new RectF(left, top, getWidth() - right, getHeight() - bottom), inner, Path.Direction.CW);
        // Drawn after super, so the border lies over the background and the text.
        canvas.drawPath(path, paint);
    }
}
