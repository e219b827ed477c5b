package com.payu.android.sdk.internal;

import java.util.Calendar;

/**
 * Utilities for date/time values in the {@link Calendar} object.
 */
public final class CalendarUtils {

    /**
     * Performs check if given value is in specified range.
     * 
     * @param calendar
     *            object that holds the reference date
     * @param value
     *            value to check
     * @param field
     *            calendar field whose range is used
     * @return true if given {@code value} is in a range for given {@link Calendar} object
     */
    static boolean isInRange(Calendar calendar, int value, int field) {
        // Uses the field's absolute bounds, not the actual ones for this date: day 31 passes for
        // February.
        return value <= calendar.getMaximum(field) && value >= calendar.getMinimum(field);
    }

    /**
     * Parses textual presentation of integer value
     * 
     * @param text
     *            string containing integer value to be parsed
     * @return integer value of the given {@code text} or zero if {@code text} cannot be parsed into an integer
     */
    static int parseIntOrZero(String text) {
        try {
            // Null or non-numeric text, for example "" or "1a", gives 0, so callers can't tell bad
            // input from a real zero.
            return Integer.valueOf(text);
        } catch (final NumberFormatException exception) {
            return 0;
        }
    }

    /**
     * Sets actual maximum value of a field on a given calendar.
     * 
     * @param calendar
     *            calendar to modify
     * @param field
     *            calendar field to set
     */
    static void setToActualMaximum(Calendar calendar, int field) {
        // Uses the actual maximum for the calendar's current date, for example 29 for DAY_OF_MONTH
        // in a leap-year February.
        calendar.set(field, calendar.getActualMaximum(field));
    }
}
