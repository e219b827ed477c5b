/*
 * Maps the error strings of an ErrorResponse to fixed error codes by matching each code's message
 * key without regard to case.
 */
package com.payu.android.sdk.internal;

public enum ErrorCode {
    UNKNOWN("user.error.unknown"),
    USER_BLOCKED("user.error.userBlocked"),
    ACCOUNT_NOT_ACTIVE("user.error.inactive"),
    PASSWORD_RESET("user.error.status.unverified"),
    PASSWORD_INVALID("label.login.form.error.wrong.loginOrPassword"),
    INVALID_GRANT("invalid_grant"),
    INVALID_CLIENT("invalid_client"),
    UNAUTHORIZED_CLIENT("unauthorized_client");

    private final String messageKey;

    private ErrorCode(String messageKey) {
        this.messageKey = messageKey;
    }

    public static ErrorCode getFrom(ErrorResponse errorResponse) {
        // Both lookups run eagerly, and the description match wins, then the error match, else
        // UNKNOWN; for example, error "invalid_grant" with an unmatched description yields
        // INVALID_GRANT. errorResponse must not be null.
        return findByKey(errorResponse.errorDescription).or(findByKey(errorResponse.error)).or(UNKNOWN);
    }

    private static Optional<ErrorCode> findByKey(String key) {
        ErrorCode[] errorCodes = ErrorCode.values();
        int length = errorCodes.length;
        int counter = 0;
        while (counter < length) {
            ErrorCode errorCode = errorCodes[counter];
            // equalsIgnoreCase returns false for null, so a null key ends as absent, while
            // "INVALID_CLIENT" still matches invalid_client.
            if (errorCode.messageKey.equalsIgnoreCase(key)) return Optional.of(errorCode);
            counter++;
        }
        return Optional.absent();
    }

}
