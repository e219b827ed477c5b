package com.payu.android.sdk.internal;

/**
 * Holds the raw month and year text together with its helpers.
 */
public final class ExpiryDateModel {
    CalendarUtils dateUtils;
    SystemClock2 dateValidator;

    /**
     * Unparsed input; may be empty or non-numeric.
     */
    String monthText;
    String yearText;

    public ExpiryDateModel(CalendarUtils dateUtils, SystemClock2 dateValidator) {
        this.dateUtils = dateUtils;
        this.dateValidator = dateValidator;
    }
}
