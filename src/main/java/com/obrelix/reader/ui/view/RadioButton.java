package com.obrelix.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's radio button, used in RadioGroups (main tabs, report options).
 */
public class RadioButton extends android.widget.RadioButton {

    /**
     * Shares the platform class's name, hence the fully qualified superclass.
     */
    public RadioButton(Context context) {
        super(context);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
