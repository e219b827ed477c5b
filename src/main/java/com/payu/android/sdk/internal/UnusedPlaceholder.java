/*
 * Final class with no fields, methods or declared constructors.
 */
package com.payu.android.sdk.internal;

public final class UnusedPlaceholder {
}
