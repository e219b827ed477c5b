package com.payu.android.sdk.internal;

/**
 * TextResponseBody under the name some callers use.
 */
public final class TextBody extends TextResponseBody {

    public TextBody(String text) {
        super(text);
    }
}
