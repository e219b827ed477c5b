/*
 * Names the status codes of payment API replies as constants; isSuccess is true for SUCCESS alone,
 * so warnings such as WARNING_CONTINUE_3_DS count as not successful.
 */
package com.payu.android.sdk.internal;

/**
 * The status code of a payment API reply.
 */
public enum ResponseStatus {
    SUCCESS,
    WARNING,
    DATA_NOT_FOUND,
    SERVICE_NOT_AVAILABLE,
    ERROR_INTERNAL,
    ERROR_VALUE_MISSING,
    ERROR_VALUE_INVALID,
    ERROR_SYNTAX,
    ERROR_ORDER_NOT_UNIQUE,
    ERROR_UNKNOWN_MERCHANT_POS,
    ERROR_USER_NOT_UNIQUE,
    SIGNATURE_INVALID,
    ERROR_INCONSISTENT_CURRENCIES,
    BUSINESS_ERROR,
    WARNING_CONTINUE_CVV,
    WARNING_CONTINUE_3_DS,
    GENERAL_ERROR,
    TIMEOUT,
    UNAUTHORIZED_REQUEST,
    WARNING_CONTINUE_ANDROID_PAY;

    public boolean isSuccess() {
        return this == SUCCESS;
    }
}
