/*
 * Lists the six states that the status of an OpenPayuOrder can take.
 */
package com.payu.android.sdk.payment.model;

public enum OpenPayuOrderStatus {
    NEW,
    PENDING,
    CANCELED,
    REJECTED,
    COMPLETED,
    WAITING_FOR_CONFIRMATION
}
