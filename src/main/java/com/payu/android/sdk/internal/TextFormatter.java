/*
 * Turns input text into its formatted form for display.
 */
package com.payu.android.sdk.internal;

public interface TextFormatter {

    String format(String text);
}
