package com.payu.android.sdk.internal;

/**
 * A text reply body (retrofit's TypedString). TextBody is the same under another name.
 */
public class TextResponseBody extends retrofit.mime.TypedString {

    public TextResponseBody(String text) {
        super(text);
    }
}
