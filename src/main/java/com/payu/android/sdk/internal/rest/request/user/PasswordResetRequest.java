/*
 * Asks the user API to send a password reset for one email address and turns the response into a
 * sticky event on eventBus. That event is a success event, a user-not-found error carrying the
 * USER_NOT_EXISTS code, or a code-less UserNotExistsErrorEvent. The email is the only state that
 * survives parcelling and the only field used by equals and hashCode. userService and eventBus
 * arrive through PasswordResetRequestFactory.inject.
 */
package com.payu.android.sdk.internal.rest.request.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.DetailedErrorEvent;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.PasswordResetBody;
import com.payu.android.sdk.internal.PasswordResetResponse;
import com.payu.android.sdk.internal.PasswordResetSuccessEvent;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.UserApi;
import com.payu.android.sdk.internal.UserNotExistsErrorEvent;
import com.payu.android.sdk.internal.rest.request.Request;

public class PasswordResetRequest implements Request {
    private UserApi userService;
    private EventBus eventBus;

    /**
     * The only value written to the Parcel and the sole basis for equality; it may be null until
     * execute checks it.
     */
    private String email;

    public PasswordResetRequest(String email) {
        this.email = email;
    }

    /**
     * Two requests for the same email are equal even if injected with different services, and two
     * null emails are equal through Objects.equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PasswordResetRequest that = (PasswordResetRequest) o;

        return Objects.equal(email, that.email);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(email);
    }

    @Override
    public void execute() throws LibraryException {
        // Fails with NullPointerException before any network call when no email was given, for
        // example a request unparcelled from a null string.
        Preconditions.checkNotNull(email, "Mail has to be provided");
        try {
            PasswordResetResponse response = userService.resetPassword(new PasswordResetBody(email));
            // Success is checked first: success true or the limit message gives
            // PasswordResetSuccessEvent. Otherwise "user.error.not.exist" gives the coded error,
            // and any other message, including null, gives the code-less one.
            eventBus.postSticky(isSuccess(response) ? new PasswordResetSuccessEvent(email) : isUserNotFound(response) ?
                    new UserNotExistsErrorEvent(UserNotExistsErrorEvent.UserNotExistsCode.USER_NOT_EXISTS) : new UserNotExistsErrorEvent());
        } catch (ErrorPayload errorPayload) {
            // No event is posted on this path; the API error is thrown paired with a code-less
            // UserNotExistsErrorEvent.
            throw new DetailedErrorEvent(errorPayload, new UserNotExistsErrorEvent());
        }
    }

    // An exceeded reset limit is reported the same way as a successful reset.
    private boolean isSuccess(PasswordResetResponse response) {
        return response.success || "password.reset.limit.exceed".equals(response.message);
    }

    /**
     * Calling equals on the literal means a null message returns false instead of throwing.
     */
    private boolean isUserNotFound(PasswordResetResponse response) {
        return "user.error.not.exist".equals(response.message);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the email alone, matched by the single readString in CREATOR, so both sides must
        // change together.
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PasswordResetRequest> CREATOR = new Parcelable.Creator<PasswordResetRequest>() {
        @Override
        public PasswordResetRequest createFromParcel(Parcel source) {
            return new PasswordResetRequest(source.readString());
        }

        @Override
        public PasswordResetRequest[] newArray(int size) {
            return new PasswordResetRequest[size];
        }
    };

    /**
     * Holds one UserApi and EventBus and copies them into each PasswordResetRequest through an
     * unchecked cast.
     */
    public static final class PasswordResetRequestFactory implements RequestListener<PasswordResetRequest> {
        private UserApi userService;
        private EventBus eventBus;

        public PasswordResetRequestFactory(UserApi userService, EventBus eventBus) {
            this.userService = userService;
            this.eventBus = eventBus;
        }

        @Override
        public void inject(Request request) {
            PasswordResetRequest passwordResetRequest = (PasswordResetRequest) request;
            passwordResetRequest.userService = userService;
            passwordResetRequest.eventBus = eventBus;
        }
    }
}
