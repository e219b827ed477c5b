package com.payu.android.sdk.internal;

import java.nio.charset.Charset;

/**
 * The charset text is hashed in.
 */
public final class CharsetConstants {

    public static final Charset HASH_CHARSET = Charset.forName("UTF-8");
}
