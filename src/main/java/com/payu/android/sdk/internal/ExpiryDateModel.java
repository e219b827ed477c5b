package com.payu.android.sdk.internal;

import java.util.Calendar;

/**
 * Holds the raw month and year text together with its helpers.
 */
public final class ExpiryDateModel {
    CalendarUtils dateUtils;
    SystemTimeClock dateValidator;

    /**
     * Unparsed input; may be empty or non-numeric.
     */
    String monthText;
    String yearText;

    public ExpiryDateModel(CalendarUtils dateUtils, SystemTimeClock dateValidator) {
        this.dateUtils = dateUtils;
        this.dateValidator = dateValidator;
    }

    /**
     * Valid for a month of 1 to 12 and a four-digit year whose month has not ended yet; a card
     * stays valid until the last day of its expiry month.
     */
    boolean isValid() {
        int month = CalendarUtils.parseIntOrZero(monthText);
        Calendar expiry = Calendar.getInstance();
        expiry.clear();
        expiry.set(Calendar.YEAR, CalendarUtils.parseIntOrZero(yearText));
        if (yearText == null || yearText.length() != 4 || !CalendarUtils.isInRange(expiry, month - 1, Calendar.MONTH)) {
            return false;
        }
        expiry.set(Calendar.MONTH, month - 1);
        CalendarUtils.setToActualMaximum(expiry, Calendar.DAY_OF_MONTH);
        expiry.add(Calendar.DAY_OF_MONTH, 1);
        return dateValidator.currentTimeMillis() < expiry.getTimeInMillis();
    }
}
