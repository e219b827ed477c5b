package com.payu.android.sdk.internal;

/**
 * Interface for obtaining card validation messages
 */
public interface CardValidationMessages {
    /**
     * Gives the messages shown for card number validation.
     */
    String getEmptyMessage();

    String getIncorrectNumberMessage();
}
