/*
 * An edit text that validates its own content on demand.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

public final class ValidatedEditText extends ErrorEditText {
    private OptionalStringMapper validator;

    public ValidatedEditText(Context context) {
        super(context);
    }

    public final void setValidator(OptionalStringMapper validator) {
        this.validator = validator;
    }

    public final boolean validate() {
        Preconditions.checkNotNull(validator, "Validator is not set");

        // Null text is checked as "", so the validator never gets null. A returned message becomes
        // the error and validate returns false; an absent one clears the error and returns true.
        CharSequence defaultToEmpty = MoreObjects.firstNonNull(getText(), "");
        Optional<String> error = validator.map(defaultToEmpty.toString());
        String errorMessage = error.orNull();
        setError(errorMessage);
        return !error.isPresent();
    }
}
