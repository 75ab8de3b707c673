/*
 * Flow layout. onMeasure and onLayout walk the visible children with the same wrapping rule. Each
 * child takes its width including margins, plus an 8dp gap. A new row starts 8dp lower when the
 * next child would pass the inner width. setStatusView rebuilds the children as clickable tag
 * chips and colours them through setOnThemeChanged, which can be called again when the theme
 * changes. onLayout stores each child's row number as a view tag, and the chip click handler reads
 * it, so a click reports the row from the latest layout pass.
 */
package com.obrelix.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.utils.SystemUtil;

import java.util.List;

/**
 * Lays its children out left to right and starts a new row when the next child no longer fits
 * the width. setStatusView fills it with one tag chip per text.
 */
public class LineBreakLayout extends ViewGroup {

    public interface IOnclickListener {
        /**
         * @param position the row the chip sits on
         * @param index    the chip's index in the texts given to setStatusView
         */
        void onclick(int position, int index, TextView tv);
    }

    private final int horizontalSpace;
    private final int verticalSpace;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both gaps are fixed at 8dp and go only between chips: there is none before the first
        // chip of a row and none above the first row.
        horizontalSpace = ImageUtil.dp2px(context, 8);
        verticalSpace = ImageUtil.dp2px(context, 8);
    }

    public void setStatusView(Activity activity, List<String> texts, IOnclickListener listener) {
        // Earlier chips are dropped, so after each call the layout holds exactly the given texts,
        // in order.
        removeAllViews();
        int paddingH = ImageUtil.dp2px(activity, 10);
        int paddingV = ImageUtil.dp2px(activity, 4);
        for (int i = 0; i < texts.size(); i++) {
            TextView textView = new TextView(activity);
            textView.setText(texts.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setPadding(paddingH, paddingV, paddingH, paddingV);
            // The index is captured for each chip; the row is not known until layout, so it is
            // read from the tag at click time.
            final int index = i;
            textView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onclick((Integer) v.getTag(R.id.line_break_layout_row), index, (TextView) v);
                }
            });
            addView(textView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Colours are applied after all chips exist, because the recolouring walks the current
        // children.
        setOnThemeChanged(activity);
    }

    /**
     * Recolours the chips for the app's current day or night theme.
     */
    public void setOnThemeChanged(Activity activity) {
        boolean dark = SystemUtil.isAppDarkMode(activity);
        int bg = ContextCompat.getColor(activity, dark ? R.color.black_49 : R.color.gray_ce);
        int text = ContextCompat.getColor(activity, dark ? R.color.white : R.color.gray_8c);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets a newly built background from MyShape, so recolouring replaces the
            // old background rather than changing it.
            child.setBackground(MyShape.setMyShape(activity, 15, bg));
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(text);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays on one row and the
        // width comes from the content.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The padding is passed as width already used, so the child is measured against the
            // inner area only.
            measureChildWithMargins(child, widthMeasureSpec, getPaddingLeft() + getPaddingRight(), heightMeasureSpec, 0);
            int w = childWidth(child);
            int h = childHeight(child);
            // x > 0 puts a child wider than the row onto the current row instead of first adding
            // an empty row. Example: with available 300, chips of 120 and a gap of 8, x is 128
            // after the first chip and 256 after the second. The third chip gives 256+120=376,
            // which is over 300, so it wraps.
            if (x > 0 && !unbounded && x + w > available) {
                height += rowHeight + verticalSpace;
                x = 0;
                rowHeight = 0;
            }
            x += w + horizontalSpace;
            // x carries a trailing gap, so the gap is subtracted to get the row's real extent.
            widest = Math.max(widest, x - horizontalSpace);
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row is added here because the loop adds a row's height only when it wraps; with
        // no visible children the height is just the padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // When the width is bounded, resolveSize returns the offered width, so the layout fills it
        // instead of shrinking to its content.
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : resolveSize(widthSize, widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The inner width comes from the final bounds; rows break where onMeasure broke them only
        // if this width matches the one it measured with.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = childWidth(child);
            int h = childHeight(child);
            if (x > 0 && x + w > available) {
                y += rowHeight + verticalSpace;
                x = 0;
                rowHeight = 0;
                row++;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + x + params.leftMargin;
            int top = y + params.topMargin;
            // The child is placed at its measured size; its margins only shift where it starts.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Row numbers start at 0 and count only rows that hold visible children.
            child.setTag(R.id.line_break_layout_row, row);
            x += w + horizontalSpace;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int childWidth(View child) {
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
    }

    private int childHeight(View child) {
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
    }

    /**
     * childWidth and childHeight cast to MarginLayoutParams, so other params passed to addView are
     * converted through generateLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
