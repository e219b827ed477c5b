package com.payu.android.sdk.internal;

/**
 * Takes the headers a HeaderContributor writes.
 */
public interface Sink {

    void add(String name, String value);
}
