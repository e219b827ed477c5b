/*
 * Reduces an ErrorPayload to an ErrorCode and falls back to UNKNOWN wherever it cannot read one.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.MoreObjects;

public class RestErrorMapper {

    private static final String TAG = RestErrorMapper.class.getSimpleName();

    public RestErrorMapper () {
    }

    public static ErrorCode extractStatus (ErrorPayload errorPayload) {
        // A missing body returns UNKNOWN without any parsing attempt.
        if (errorPayload.body == null) {
            return ErrorCode.UNKNOWN;
        }
        ErrorCode errorCode;
        try {
            // A body that fails to parse, or one that getFrom maps to null, also ends as UNKNOWN,
            // so the result is never null.
            errorCode = MoreObjects.firstNonNull(ErrorCode.getFrom(errorPayload.parseBody(ErrorResponse.class)),
                    ErrorCode.UNKNOWN);
        } catch (RuntimeException e) {
            errorCode = ErrorCode.UNKNOWN;
        }
        return errorCode;
    }
}
