package com.obrelix.reader.ui.utils;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Styles parts of a text, then sets it into its TextView:
 * new TextStyleUtils(context, text, view).setColorSpan(color, start, end).setSpanner().
 */
public class TextStyleUtils {

    private final TextView textView;
    private final SpannableString spannable;

    public TextStyleUtils(Context context, CharSequence text, TextView textView) {
        this.textView = textView;
        // A SpannableString copy, so spans added here leave the caller's text alone; nothing shows
        // until setSpanner.
        this.spannable = new SpannableString(text);
    }

    public TextStyleUtils setColorSpan(int color, int start, int end) {
        // start is inclusive and end exclusive: (color, 2, 5) colours characters 2, 3 and 4. A
        // range outside the text throws IndexOutOfBoundsException.
        return setColorSpan(color, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public TextStyleUtils setColorSpan(int color, int start, int end, int flags) {
        spannable.setSpan(new ForegroundColorSpan(color), start, end, flags);
        return this;
    }

    /**
     * The part is drawn at proportion times the view's text size.
     */
    public TextStyleUtils setRelativeSizeSpan(float proportion, int start, int end) {
        // For example, 1.5 on a 14sp view draws the part at 21sp.
        spannable.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void setSpanner() {
        textView.setText(spannable);
    }

    /**
     * How many lines the view's text takes at the given width in pixels, with the view's paint and
     * line spacing.
     */
    @SuppressWarnings("deprecation")
    public static int getTextViewLines(TextView textView, int width) {
        // Padding is taken off: width 300 with paddings 20 and 20 leaves 260. The value never
        // drops below 0, because StaticLayout rejects a negative width.
        int textWidth = Math.max(0, width - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight());
        // This StaticLayout constructor is deprecated, hence the suppression.
        StaticLayout layout = new StaticLayout(textView.getText(), textView.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        return layout.getLineCount();
    }
}
