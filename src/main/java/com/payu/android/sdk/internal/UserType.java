/*
 * Enumerates three user kinds. TokenRefresher uses PAYU_USER as the key in its ValueStore.
 */
package com.payu.android.sdk.internal;

public enum UserType {
    MERCHANT_USER,
    PAYU_USER,
    NONE
}
