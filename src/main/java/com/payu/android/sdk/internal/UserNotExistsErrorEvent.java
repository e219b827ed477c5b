/*
 * Error event for a missing user: built empty, it carries the generic error type; otherwise it
 * carries the single USER_NOT_EXISTS code as its payload.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.event.ErrorEvent;
import com.payu.android.sdk.payment.event.ErrorType;

public final class UserNotExistsErrorEvent extends ErrorEvent<UserNotExistsErrorEvent.UserNotExistsCode> {

    public enum UserNotExistsCode {
        USER_NOT_EXISTS(0);

        UserNotExistsCode(int code) {
        }
    }

    public UserNotExistsErrorEvent() {
        super(ErrorType.GENERIC_ERROR);
    }

    public UserNotExistsErrorEvent(UserNotExistsCode userNotExistsCode) {
        super(userNotExistsCode);
    }
}
