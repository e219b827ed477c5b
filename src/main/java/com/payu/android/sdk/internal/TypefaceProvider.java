package com.payu.android.sdk.internal;

/**
 * Has no members; the login views create their typeface themselves.
 */
public final class TypefaceProvider {
}
