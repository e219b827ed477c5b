/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.payu.android.sdk.payment.application;

/**
 * Code that uses this class gets a deprecation warning.
 */
@Deprecated
public class PayuApplicationDetector {
}
