/*
 * Abstract TextWatcher that leaves beforeTextChanged and afterTextChanged empty, so a subclass
 * only has to implement onTextChanged; it also declares a separate onTextChanged callback
 * interface.
 */
package com.obrelix.reader.model;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class MyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        /**
         * 默认不处理 子类按需求添加处理
         */
    }

    public interface TextWatcherInterface {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
