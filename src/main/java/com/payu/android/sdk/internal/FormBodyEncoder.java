/*
 * Turns a parameter map into a UTF-8 form-encoded POST body, letting Uri.Builder percent-encode
 * each key and value.
 */
package com.payu.android.sdk.internal;

import android.net.Uri;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Encodes POST parameters as an HTML form does (application/x-www-form-urlencoded, UTF-8).
 */
public final class FormBodyEncoder implements AuthorizationView.RequestBodyEncoder {

    @Override
    public byte[] encode(Map<String, String> parameters) {
        Uri.Builder builder = new Uri.Builder();
        // Parameters come out in the map's iteration order.
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        String query = builder.build().getEncodedQuery();
        // An empty map produces no query (null), which becomes an empty body.
        return (query != null ? query : "").getBytes(Charset.forName("UTF-8"));
    }
}
