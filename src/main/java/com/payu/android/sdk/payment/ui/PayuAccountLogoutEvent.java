package com.payu.android.sdk.payment.ui;

/**
 * The user logged out of the payment account.
 */
public final class PayuAccountLogoutEvent {
}
