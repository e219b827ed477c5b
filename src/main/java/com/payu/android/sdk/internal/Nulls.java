package com.payu.android.sdk.internal;

/**
 * Defaults under the name some callers use.
 */
public final class Nulls extends Defaults {
}
