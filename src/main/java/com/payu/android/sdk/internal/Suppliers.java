package com.payu.android.sdk.internal;

/**
 * Declares no members; the fixed-instance supplier is Suppliers$1.
 */
public final class Suppliers {

}
