/*
 * Currencies an order can be placed in, as three-letter ISO 4217 codes.
 */
package com.payu.android.sdk.internal;

public enum OrderCurrency {
    PLN,
    CZK,
    EUR
}
