package com.obrelix.reader.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Showing and hiding the soft keyboard.
 */
public class SoftInputUtil {

    /**
     * Focuses the field and opens the keyboard for it.
     */
    public static void showSoftInputFrom(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // A field that is not focusable cannot take focus, and the keyboard opens for the focused
        // view.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The same, once the field is laid out (as when a dialog has just opened).
     */
    public static void showSoftInput(Activity activity, EditText editText) {
        // post runs after the current layout pass; the activity argument is not used.
        editText.post(() -> showSoftInputFrom(editText));
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no field given, the focused view is used; with nothing focused, nothing is hidden.
        View view = editText != null ? editText : activity.getCurrentFocus();
        if (manager != null && view != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
