/*
 * An immutable event carrying an expiration month and year as plain ints, with no range check on
 * either value.
 */
package com.payu.android.sdk.payment.ui;

public class ShowExpirationDialogEvent {

    private final int month;
    private final int year;

    public ShowExpirationDialogEvent(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
