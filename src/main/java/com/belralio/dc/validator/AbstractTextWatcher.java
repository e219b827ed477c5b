/*
 * Base for TextWatchers tied to one TextInputEditText: subclasses implement validate, call
 * showError to set or clear the stored message on the field, and read the result back through
 * hasError.
 */
package com.belralio.dc.validator;

import android.support.design.widget.TextInputEditText;
import android.text.TextWatcher;

public abstract class AbstractTextWatcher implements TextWatcher {

    private TextInputEditText mInputEditText;
    private String            errorMsg;

    public AbstractTextWatcher(TextInputEditText text, String msg) {
        mInputEditText = text;
        errorMsg = msg;
    }


    public abstract boolean validate();

    /**
     * Passing false clears any earlier error on the field, so hasError becomes false
     * once the input is valid.
     */
    protected void showError(boolean bShow) {
        if (bShow) {
            mInputEditText.setError(errorMsg);
        } else {
            mInputEditText.setError(null);
        }
    }

    public final boolean hasError() {
        // Reads the error from the view, so an error set by any other code also counts.
        CharSequence errorText = mInputEditText.getError();
        return (errorText != null);
    }

    public String getEditTextValue() {
        return mInputEditText.getText().toString();
    }

}
