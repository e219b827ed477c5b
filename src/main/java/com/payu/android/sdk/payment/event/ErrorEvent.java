/*
 * Carries an error type plus an optional business error object, and compares events by value over
 * both.
 */
package com.payu.android.sdk.payment.event;

import com.google.common.base.Objects;

public class ErrorEvent<T> {

    private ErrorType type;

    private Object businessError;

    /**
     * The no-argument form yields GENERIC_ERROR with a null business error.
     */
    public ErrorEvent() {
        this(ErrorType.GENERIC_ERROR);
    }

    /**
     * Chains to the type constructor first, so the type is BUSINESS_ERROR whenever this form is
     * used, even when the business error passed in is null.
     */
    public ErrorEvent(Object businessError) {
        this(ErrorType.BUSINESS_ERROR);
        this.businessError = businessError;
    }

    public ErrorEvent(ErrorType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Because getClass is compared, an ErrorEvent never equals an instance of a subclass such
        // as PaymentFailedEvent, even when both fields match.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ErrorEvent that = (ErrorEvent) object;

        return Objects.equal(type, that.type)
                && Objects.equal(businessError, that.businessError);

    }

    public Object getBusinessError() {
        return businessError;
    }

    public ErrorType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hashCode(new Object[]{type, businessError});
    }

    /**
     * Changing the type after construction also changes equals and hashCode, so an event already
     * used as a hash key must not be changed.
     */
    public void setErrorType(ErrorType type) {
        this.type = type;
    }
}
