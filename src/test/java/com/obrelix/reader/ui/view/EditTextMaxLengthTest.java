/*
 * Checks that EditTextMaxLength caps its text at 500 characters. Appending "bcd" to 499 characters
 * keeps only "b", the one character that still fits, and cuts the rest.
 */
package com.obrelix.reader.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditTextMaxLengthTest {

    @Test
    public void inputPastTheLimitIsCut() {
        EditTextMaxLength editText = new EditTextMaxLength(Robolectric.setupActivity(Activity.class));
        editText.setText(new String(new char[499]).replace('\0', 'a'));
        editText.append("bcd");
        assertEquals(500, editText.getText().length());
        assertEquals('b', editText.getText().charAt(499));
    }
}
