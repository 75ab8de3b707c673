/*
 * Shows Chinese text one character per line by appending a newline after each character; for other
 * languages the text passes through unchanged.
 */
package com.obrelix.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrelix.reader.utils.LanguageUtil;

public class TextViewVertical extends AppCompatTextView {


    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TextViewVertical(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null or empty text returns without calling super, so the view keeps whatever it showed
        // before.
        if(text==null||"".contentEquals(text)||text.length()==0){
            return;
        }
        if(LanguageUtil.getLanguage(getContext()).equals("zh")){
            // For example "ab" becomes a, newline, b, newline, so the text always ends with a line
            // break.
            int count = text.length();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < count; i++) {
                sb.append(text.toString().subSequence(i, i + 1));
                sb.append("\n");
            }
            super.setText(sb, type);
        }
        else{super.setText(text, type);}
    }
}
