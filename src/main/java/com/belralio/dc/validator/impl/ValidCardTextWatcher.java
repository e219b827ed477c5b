/*
 * Watches a card field and shows an error while its text fails CardValidator; after each edit that
 * leaves the text valid, it passes the text to the optional TextValidate callback.
 */
package com.belralio.dc.validator.impl;

import android.support.design.widget.TextInputEditText;
import android.text.Editable;

import com.belralio.dc.R;
import com.belralio.dc.validator.AbstractTextWatcher;
import com.belralio.dc.validator.TextValidate;

public class ValidCardTextWatcher extends AbstractTextWatcher {

    private final CardValidator mValidator  = new CardValidator();
    /**
     * True after a failed check or a reported success, false only between a passed check and the
     * next afterTextChanged.
     */
    private boolean             mValidated  = true;
    private TextValidate        textValidate;

    public ValidCardTextWatcher(TextInputEditText text) {
        this(text, R.string.error_invalid_card);
    }

    public ValidCardTextWatcher(TextInputEditText text, int resId) {
        super(text, text.getContext().getString(resId));
    }

    @Override
    public boolean validate() {
        mValidated = !(mValidator.isValid(getEditTextValue()));
        showError(mValidated);
        return !hasError();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mValidated) {
            validate();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing a valid value: onTextChanged validates, sets the flag false and clears the error;
        // here the flag resets and the callback fires once.
        if (!mValidated) {
            mValidated = true;
            if (textValidate != null) {
                textValidate.onTextValidate(getEditTextValue());
            }
        }
    }

    public void setTextValidate(TextValidate textValidate) {
        this.textValidate = textValidate;
    }
}
