package com.payu.android.sdk.internal;

import java.util.List;

import retrofit.client.Header;
import retrofit.mime.TypedInput;

/**
 * RawResponse under the name some callers use.
 */
public class HttpResponse extends ServiceResponse {

    public HttpResponse(String url, int status, String reason, List<Header> headers, TypedInput body) {
        super(url, status, reason, headers, body);
    }
}
