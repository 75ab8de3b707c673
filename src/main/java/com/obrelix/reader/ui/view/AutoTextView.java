/*
 * A TextView for a short introduction that shows either every line or at most three, and tells a
 * callback whether the text runs past three lines. setAutoText sets the text and the mode, counts
 * lines only on the first collapsed call for a given text, and caches the result in isExceedLine.
 * setBtnLocation reads the current layout to place an expand button near the last laid-out line,
 * and does nothing until a layout exists.
 */
package com.obrelix.reader.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.TextStyleUtils;
import com.obrelix.reader.utils.ScreenSizeUtils;

/**
 * 简介介绍自定义TextView
 */
public class AutoTextView extends AppCompatTextView {
    /**
     * Set back to true whenever a different text arrives, and cleared after the collapsed
     * measurement.
     */
    private boolean isFirstDecide = true;           //第一次判断文章摘要长度，
    private boolean isExceedLine = false;           //是否超出了三行

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAutoText(String shortIntro, boolean isExpand, SetAutoTextOver over) {
        // Null or empty text returns early, leaving the shown text and the cached state unchanged.
        if (TextUtils.isEmpty(shortIntro)) {
            return;
        }
        // A new text is measured again in collapsed mode.
        if (!shortIntro.contentEquals(getText())) {
            isFirstDecide = true;
        }
        setText(shortIntro);
        if (isExpand) {
            setMaxLines(Integer.MAX_VALUE);
            postInvalidate();
            if (null != over) {
                // In expanded mode, both exceedLine and isShort are reported as false.
                over.setAutoTextOver(false, false);
            }
        } else {
            // Only the first collapsed call for a text measures; later calls with the same text
            // reuse the stored isExceedLine.
            if (isFirstDecide) {
                // Lines are counted against the screen width minus 40dp, not against this view's
                // measured width.
                int lines = TextStyleUtils.getTextViewLines(this, ScreenSizeUtils.getInstance(getContext()).getScreenWidth() - ImageUtil.dp2px(getContext(), 40));
                // For example, a count of 4 gives true and exactly 3 gives false.
                isExceedLine = lines > 3;
                setMaxLines(3);
                postInvalidate();
                if (null != over) {
                    over.setAutoTextOver(isExceedLine, true);
                }
                isFirstDecide = false;
            } else {
                setMaxLines(3);
                postInvalidate();
                if (null != over) {
                    over.setAutoTextOver(isExceedLine, true);
                }
            }

        }
    }

    /**
     * 设置点击展开按钮位置
     */
    public void setBtnLocation(int x, int layoutWidth, View button) {
        Layout layout = getLayout();
        if (layout != null) {
            final int start = layout.getLineStart(0);
            final int end = layout.getLineEnd(layout.getLineCount() - 1);

            // Covers all laid-out lines; lastCharOffset is the offset of the last character in
            // that range, and is -1 when the text is empty.
            String laidOutText = getText().toString().substring(start, end);
            int lastCharOffset = laidOutText.length()-1;
            Rect lastLineBounds = new Rect();
            layout.getLineBounds(layout.getLineForOffset(lastCharOffset), lastLineBounds);

            // The x position just after the last laid-out character, plus 10dp of padding.
            int offsetX = (int) layout.getSecondaryHorizontal(lastCharOffset) + ImageUtil.dp2px(getContext(), 10);
            //按钮的布局参数
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) button.getLayoutParams();
            // If x is at or past layoutWidth + offsetX, the button moves 16dp up from the last
            // line's bottom; otherwise it sits at that bottom.
            if (x < layoutWidth + offsetX) {
                param.topMargin = lastLineBounds.bottom;
            } else {
                param.topMargin = lastLineBounds.bottom - ImageUtil.dp2px(getContext(), 16);
            }
            //param参数赋值
            button.setLayoutParams(param);
        }
    }

    public interface SetAutoTextOver {
        void setAutoTextOver(boolean exceedLine, boolean isShort);
    }

}
