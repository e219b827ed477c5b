/*
 * One request header: its name, its value, and whether it should be sent.
 */
package com.payu.android.sdk.internal;

public interface HeaderProvider {

    String getHeaderName();

    String getHeaderValue();

    boolean isEnabled();
}
