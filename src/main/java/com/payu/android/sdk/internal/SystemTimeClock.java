/*
 * Gives the system wall-clock time through the Clock interface, and new Calendar objects.
 */
package com.payu.android.sdk.internal;

import java.util.Calendar;

public final class SystemTimeClock implements Clock {

    /**
     * One shared instance is created when the class loads, and the private constructor prevents
     * any others.
     */
    private static final SystemTimeClock INSTANCE = new SystemTimeClock();

    private SystemTimeClock() {
    }

    public static final SystemTimeClock getInstance() {
        return INSTANCE;
    }

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static Calendar getCalendar() {
        // Returns a new Calendar on each call, using the default time zone and locale.
        return Calendar.getInstance();
    }
}
