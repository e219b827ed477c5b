package com.payu.android.sdk.internal;

/**
 * Applies styling changes to given object
 */
public interface Styler<T> {

    /**
     * Applies styling to given object
     *
     * @param view View to style
     */
    void apply(T view);

}
