/*
 * EditText with a character cap read from the maxTextLength attribute, 500 by default. The cap is
 * added as a LengthFilter beside any filters the view already has.
 */
package com.obrelix.reader.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.obrelix.reader.R;

import java.util.Arrays;

/**
 * EditText that takes at most maxTextLength characters (500 unless the layout sets it); longer
 * input, typed or pasted, is cut at the limit.
 */
public class EditTextMaxLength extends AppCompatEditText {

    private static final int DEFAULT_MAX_LENGTH = 500;

    public EditTextMaxLength(Context context) {
        this(context, null);
    }

    public EditTextMaxLength(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the platform's EditText look when the layout gives no style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextMaxLength(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextMaxLength);
        int maxLength = typedArray.getInteger(R.styleable.EditTextMaxLength_maxTextLength, DEFAULT_MAX_LENGTH);
        typedArray.recycle();
        InputFilter[] filters = getFilters();
        // setFilters replaces the whole array, so the existing filters are copied and the length
        // limit is appended to keep them.
        InputFilter[] withLimit = Arrays.copyOf(filters, filters.length + 1);
        withLimit[filters.length] = new InputFilter.LengthFilter(maxLength);
        setFilters(withLimit);
    }
}
