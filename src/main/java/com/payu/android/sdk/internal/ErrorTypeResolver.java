/*
 * Classifies an error payload into an SDK error type: network failures come first, then an HTTP
 * 401 response means an invalid access token, and everything else, including a null payload or a
 * missing response, is a generic error.
 */
package com.payu.android.sdk.internal;

import static com.payu.android.sdk.payment.event.ErrorType.ACCESS_TOKEN_INVALID;
import static com.payu.android.sdk.payment.event.ErrorType.GENERIC_ERROR;
import static com.payu.android.sdk.payment.event.ErrorType.NETWORK_ERROR;

import com.payu.android.sdk.payment.event.ErrorType;

import java.net.HttpURLConnection;

public final class ErrorTypeResolver {

    public static ErrorType resolveErrorType(ErrorPayload payload) {
        if (payload == null) {
            return GENERIC_ERROR;
        } else if (payload.kind == ErrorPayload.ErrorKind.NETWORK) {
            return NETWORK_ERROR;
        } else if (payload.response != null) {
            return payload.response.status == HttpURLConnection.HTTP_UNAUTHORIZED ? ACCESS_TOKEN_INVALID : GENERIC_ERROR;
        }
        return GENERIC_ERROR;
    }
}
