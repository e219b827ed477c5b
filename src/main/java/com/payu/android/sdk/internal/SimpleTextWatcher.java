/*
 * Gives empty bodies to the two TextWatcher callbacks other than onTextChanged, which subclasses
 * must still implement.
 */
package com.payu.android.sdk.internal;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only needs onTextChanged.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
