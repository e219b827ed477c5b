package com.payu.android.sdk.internal;

public enum Currency2 {
    PLN,
    CZK,
    EUR
}
