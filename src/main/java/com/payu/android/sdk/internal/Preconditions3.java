package com.payu.android.sdk.internal;

/**
 * Preconditions under the name some callers use.
 */
public final class Preconditions3 extends Preconditions {
}
