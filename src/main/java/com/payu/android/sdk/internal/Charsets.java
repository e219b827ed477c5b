package com.payu.android.sdk.internal;

import java.nio.charset.Charset;

/**
 * The charset text is hashed in; c is UTF-8. CharsetConstants is the same under another name.
 */
public class Charsets {

    public static final Charset c = Charset.forName("UTF-8");
}
