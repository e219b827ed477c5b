package com.payu.android.sdk.internal;

/**
 * Receives each shown screen's title, or null when the screen has none.
 */
public interface TitleSetter {
    void setTitle(String title);
}
