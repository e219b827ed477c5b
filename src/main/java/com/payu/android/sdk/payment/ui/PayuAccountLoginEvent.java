package com.payu.android.sdk.payment.ui;

/**
 * The user logged in to the payment account.
 */
public final class PayuAccountLoginEvent {
}
