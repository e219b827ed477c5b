package com.payu.android.sdk.internal;

/**
 * Streams under the name the swipe listener uses.
 */
public final class FluentCollection extends Streams<Object> {
}
