package com.payu.android.sdk.internal;

import com.google.gson.JsonParser;

/**
 * An error reply that an in-process service gives (retrofit-mock's MockHttpException); the mock
 * REST adapter turns it into an ErrorPayload with this status and a JSON body.
 */
public final class ApiException extends retrofit.MockHttpException {

    private ApiException(int code, String reason, Object body) {
        super(code, reason, body);
    }

    public static ApiException badRequest(String json) {
        return new ApiException(400, "Bad Request", new JsonParser().parse(json));
    }

    public static ApiException unauthorized(String json) {
        return new ApiException(401, "Unauthorized", new JsonParser().parse(json));
    }

    public static ApiException withBody(ErrorResponse body) {
        return new ApiException(400, "Bad Request", body);
    }
}
