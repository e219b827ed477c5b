/*
 * Fetches the current user's identity from the user API and posts it as a sticky event wrapped in
 * an IdentityHolder. API errors are rethrown as DetailedErrorEvent paired with an
 * ObjectAlertEvent. The request has no parcelled state, so UserIdentityRequestFactory.inject must
 * supply userIdentityService and eventBus before execute.
 */
package com.payu.android.sdk.internal.rest.request.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.android.sdk.internal.DetailedErrorEvent;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.IdentityHolder;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.ObjectAlertEvent;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.UserApi;
import com.payu.android.sdk.internal.rest.model.user.UserIdentity;
import com.payu.android.sdk.internal.rest.request.Request;

public class UserIdentityRequest implements Request {
    private UserApi userIdentityService;
    private EventBus eventBus;

    @Override
    public void execute() throws LibraryException {
        try {
            UserIdentity userIdentity = userIdentityService.getUserIdentity();
            // The identity is wrapped as returned, with no check for null.
            eventBus.postSticky(new IdentityHolder(userIdentity));
        } catch (ErrorPayload errorPayload) {
            // Nothing is posted on failure; the caller of execute receives the thrown error
            // instead.
            throw new DetailedErrorEvent(errorPayload, new ObjectAlertEvent());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Each unparcelled request is blank and depends on inject for both fields.
     */
    public static final Parcelable.Creator<UserIdentityRequest> CREATOR = new Parcelable.Creator<UserIdentityRequest>() {
        @Override
        public UserIdentityRequest createFromParcel(Parcel source) {
            return new UserIdentityRequest();
        }

        @Override
        public UserIdentityRequest[] newArray(int size) {
            return new UserIdentityRequest[size];
        }
    };

    public static final class UserIdentityRequestFactory implements RequestListener<UserIdentityRequest> {

        private EventBus eventBus;
        private UserApi userIdentityService;

        public UserIdentityRequestFactory(UserApi userIdentityService, EventBus eventBus) {
            this.eventBus = eventBus;
            this.userIdentityService = userIdentityService;
        }

        /**
         * The cast is unchecked, so a request of another class throws ClassCastException here.
         */
        @Override
        public void inject(Request request) {
            UserIdentityRequest identityRequest = (UserIdentityRequest) request;
            identityRequest.eventBus = eventBus;
            identityRequest.userIdentityService = userIdentityService;
        }
    }
}
