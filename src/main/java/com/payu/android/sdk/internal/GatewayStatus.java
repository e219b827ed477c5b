/*
 * Two gateway states; BankToken.isActive counts only ACTIVE as active.
 */
package com.payu.android.sdk.internal;

public enum GatewayStatus {
    ACTIVE,
    INACTIVE
}
