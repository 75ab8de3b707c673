/*
 * Keeps one shared instance that reports whether the soft keyboard is showing, by reading the
 * window's IME insets, and hides the keyboard for a given field.
 */
package com.obrelix.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Soft keyboard checks for the input screens.
 */
public class Input {

    private static final Input INSTANCE = new Input();

    public static Input getInstance() {
        return INSTANCE;
    }

    public boolean isKeyboardVisible(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decor);
        // If the decor view has no insets yet, for example before it is attached, the keyboard
        // counts as hidden.
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    public void hindInput(EditText editText, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The field's window token picks the window, and flags 0 do not limit the request to
            // keyboards that were shown implicitly.
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
