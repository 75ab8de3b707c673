/*
 * Draws a fixed-size battery icon: an outlined body, an inner fill whose width follows the charge
 * level, and a filled head on the right. The constructor sets the sizes from dp, and init builds
 * the paints and the head rectangle once. setLevelAndColor stores the level and color, then
 * triggers onDraw. Nothing is drawn while the level is 0.
 */
package com.obrelix.reader.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obrelix.reader.ui.utils.ImageUtil;

public class BatteryView extends View {
    /**
     * 画外边框和头部的画笔
     */
    private Paint paint;
    /**
     * 画电池内部填充的画笔
     */
    private Paint insidePaint;

    /**
     * 电池的颜色，为0时使用黑色
     */
    private int backgroundColor;

    private int width, height;
    private int borderWidth;
    private RectF headRect;

    private int mMargin = 4;
    private int batteryLevel = 0;


    public BatteryView(Context context) {  //必须实现，在java代码中创建控件时执行此构造方法
        this(context, null);
    }


    public BatteryView(Context context, AttributeSet attrs) { //必须实现，在xml文件中使用此控件时执行此构造方法
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        borderWidth = ImageUtil.dp2px(context, 2);
        height = ImageUtil.dp2px(context, 10);
        // The body is twice as wide as it is tall, so a height of 10dp gives a width of 20dp.
        width = 2 * height;
        // init must run after width, height and borderWidth are set, because headRect is computed
        // from them.
        init(context);
    }


    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);

        insidePaint = new Paint();
        insidePaint.setAntiAlias(true);

        // The head is half the body's height, centered vertically, and borderWidth wide, just
        // right of the body. With a height of 30px, headHeight is 15 and the head spans rows 7 to
        // 22.
        int headHeight = height / 2;
        //画右头部的位置
        headRect = new RectF(width, (height - headHeight) / 2, width + borderWidth,
                (height - headHeight) / 2 + headHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A level of 0 skips every part of the drawing, including the outline and the head.
        if (width == 0 || mMargin == 0 || batteryLevel == 0) {
            return;
        }
        //画电池外边框
        paint.setColor(backgroundColor == 0 ? Color.BLACK : backgroundColor);
        // The style is set back to STROKE on each draw, because the head step at the end leaves
        // the shared paint in FILL.
        paint.setStyle(Paint.Style.STROKE);
        RectF bgRectF = new RectF(0, 0, width, height);
        canvas.drawRect(bgRectF, paint);

        // 画电池内胆
        insidePaint.setColor(paint.getColor());
        // The fill spans the inside between the margins: width 40, margin 4, level 50 gives right
        // 4 + 32 * 50 / 100 = 20; the +1 makes the right and bottom edges inclusive.
        int right = mMargin + (width - 2 * mMargin) * batteryLevel / 100;
        Rect insideRect = new Rect(mMargin, mMargin, right + 1, height - mMargin + 1);
        canvas.drawRect(insideRect, insidePaint);

        // 画右头部
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(headRect, paint);
    }

    /**
     * 设置电池电量和颜色
     *
     * @param level 电量：1-100
     * @param color 电池的颜色
     */
    public void setLevelAndColor(int level, int color) {
        batteryLevel = level;
        backgroundColor = color;
        // invalidate schedules onDraw, so the new level and color show on the next draw.
        invalidate();
    }
}
