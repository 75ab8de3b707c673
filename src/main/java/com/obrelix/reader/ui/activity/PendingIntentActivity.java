/*
 * Shows a transparent layout, logs one line tagged hyper_push and finishes at once, so opening it
 * leaves no screen behind.
 */
package com.obrelix.reader.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.utils.MyToast;

public class PendingIntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        MyToast.Log("hyper_push", "PendingIntentActivity");
        finish();
    }
}
