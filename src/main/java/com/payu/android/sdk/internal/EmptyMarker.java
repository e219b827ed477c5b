/*
 * Declares a final class with no fields or methods, so its instances carry no state.
 */
package com.payu.android.sdk.internal;

public final class EmptyMarker {}
