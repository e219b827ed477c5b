/*
 * Maps a string to an optional result, letting implementations signal no mapping with absent.
 */
package com.payu.android.sdk.internal;

public interface OptionalStringMapper {
    Optional<String> map(String incomingString);
}
