package com.payu.android.sdk.internal;

/**
 * The user asks to log in to the payment account.
 */
public final class LoginRequestedEvent {
}
