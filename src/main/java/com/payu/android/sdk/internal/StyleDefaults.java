package com.payu.android.sdk.internal;

/**
 * Declares no fields or methods and carries no behavior.
 */
public final class StyleDefaults {

}
