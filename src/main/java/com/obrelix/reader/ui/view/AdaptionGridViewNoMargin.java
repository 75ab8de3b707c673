/*
 * A GridView that is measured as if its height were unbounded, so that all of its rows are laid
 * out at full height. This lets it sit inside a scrolling parent without scrolling on its own.
 */
package com.obrelix.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Description:适配scrollview的griview无滚动条
 */
public class AdaptionGridViewNoMargin extends GridView {

    public AdaptionGridViewNoMargin(Context context) {
        this(context, null);
    }

    public AdaptionGridViewNoMargin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptionGridViewNoMargin(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(false);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 高度按全部内容展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);

        // The height spec is AT_MOST with a huge size, and MAX_VALUE >> 2 keeps that size within
        // the bits a MeasureSpec holds. GridView then reports its full content height.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
