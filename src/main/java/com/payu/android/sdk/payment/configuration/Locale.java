package com.payu.android.sdk.payment.configuration;

/**
 * The languages the SDK's texts come in.
 */
public enum Locale {
    EN, PL
}
