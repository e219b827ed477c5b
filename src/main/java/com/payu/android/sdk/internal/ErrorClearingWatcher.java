/*
 * A TextWatcher that clears the error shown on another EditText as soon as the watched text
 * changes; the other two callbacks do nothing.
 */
package com.payu.android.sdk.internal;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.common.base.Preconditions;

public final class ErrorClearingWatcher implements TextWatcher {
    private EditText dependentEditText;

    public ErrorClearingWatcher(EditText dependentEditText) {
        // Fails fast with a NullPointerException at construction instead of at the first
        // keystroke.
        Preconditions.checkNotNull(dependentEditText, "dependentEditText is not nullable");
        this.dependentEditText = dependentEditText;
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        dependentEditText.setError(null);
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
}
