package com.payu.android.sdk.internal;

import java.nio.charset.Charset;

/**
 * Charsets under the name some callers use.
 */
public final class CharsetConstants extends Charsets {

    public static final Charset HASH_CHARSET = c;
}
