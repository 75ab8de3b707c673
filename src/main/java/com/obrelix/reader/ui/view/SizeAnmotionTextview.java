package com.obrelix.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;

/**
 * TextView for prices and agreement lines: prices get a leading dollar sign drawn a little
 * smaller than the amount, and part of a line can be drawn in the app's main colour.
 */
public class SizeAnmotionTextview extends AppCompatTextView {

    public SizeAnmotionTextview(Context context) {
        super(context);
    }

    public SizeAnmotionTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The price with a leading "$", added unless it is already there.
     */
    public static String set$(String price) {
        // Null becomes empty, so the result is "$".
        if (price == null) {
            price = "";
        }
        // "12.99" gives "$12.99". "$12.99" is returned unchanged.
        return price.startsWith("$") ? price : "$" + price;
    }

    /**
     * Shows the price with its "$" at 0.9 of the text size.
     */
    public void setMyText(Context context, String price) {
        SpannableString text = new SpannableString(set$(price));
        // Covers only the first character, which set$ guarantees is "$".
        text.setSpan(new RelativeSizeSpan(0.9f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }

    /**
     * Shows text with the characters from start to end (the highlight) in the main colour.
     */
    public void setMainColorSize(Activity activity, String text, String highlight, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // Requires 0 <= start <= end <= text length, otherwise setSpan throws
        // IndexOutOfBoundsException.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }
}
