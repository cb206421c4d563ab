/*
 * Adapts TextWatcher so that subclasses implement only afterTextChanged, while the before and
 * during-change callbacks do nothing.
 */
package com.lorvalio.cat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入监听：使用处只需重写 afterTextChanged
 */
public abstract class MyTextWatch implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}
