/*
 * Adds a maximum-length limit to an EditText while keeping the filters it already has.
 */
package com.payu.android.sdk.internal;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;

public final class EditTextUtils {

    public static void setMaxLength(EditText editText, int maxLength) {
        final InputFilter[] currentFilters = editText.getFilters();
        // The new array is one longer than the old one, and the LengthFilter goes into the last
        // slot. Each call adds one more filter.
        final InputFilter[] nextFilters = Arrays.copyOf(currentFilters, currentFilters.length + 1);
        nextFilters[currentFilters.length] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(nextFilters);
    }

}
