/*
 * Carries one HTTP reply as received: the request URL, status code and reason phrase, the headers
 * as retrofit Header objects, and the body as a TypedInput that the caller reads.
 */
package com.payu.android.sdk.internal;

import java.util.List;

import retrofit.client.Header;
import retrofit.mime.TypedInput;

/**
 * A REST reply (retrofit's client Response in the SDK's terms).
 */
public class RawResponse {

    public final String url;
    public final int status;
    public final String reason;
    public final List<Header> headers;
    public final TypedInput body;

    public RawResponse(String url, int status, String reason, List<Header> headers, TypedInput body) {
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.body = body;
    }
}
