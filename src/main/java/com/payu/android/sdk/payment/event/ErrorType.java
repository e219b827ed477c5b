package com.payu.android.sdk.payment.event;

/**
 * Why a request failed: no connection, a refused access token, a business error the server
 * reported, or anything else.
 */
public enum ErrorType {
    GENERIC_ERROR,
    NETWORK_ERROR,
    ACCESS_TOKEN_INVALID,
    BUSINESS_ERROR
}
