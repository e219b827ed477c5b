/*
 * Exception that records which kind of external request failure happened (OAuth, network or
 * server), optionally wrapping the causing exception. Equality and hash code use only the error
 * type, so two errors of the same type with different causes compare equal.
 */
package com.payu.android.sdk.payment.service.exception;

import com.google.common.base.Objects;

public class ExternalRequestError extends Exception {

    private ExternalErrorType errorType;

    public ExternalRequestError(ExternalErrorType errorType, Exception e) {
        super(e);
        this.errorType = errorType;
    }

    public ExternalRequestError(ExternalErrorType errorType) {
        this.errorType = errorType;
    }

    public ExternalErrorType getErrorType() {
        return errorType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExternalRequestError that = (ExternalRequestError) o;

        return Objects.equal(this.errorType, that.errorType);

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(errorType);
    }

    public enum ExternalErrorType {
        OAUTH_ERROR,
        NETWORK_ERROR,
        SERVER_ERROR
    }
}
