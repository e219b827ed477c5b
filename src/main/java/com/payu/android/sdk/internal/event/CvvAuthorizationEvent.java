/*
 * Wraps AuthorizationDetails as an AuthorizationEvent that posts itself to the EventBus. It is
 * Parcelable by writing the details as one nested Parcelable, so it can be passed in an Intent or
 * Bundle.
 */
package com.payu.android.sdk.internal.event;

import android.os.Parcel;

import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;

/**
 * A CVV code is needed to authorize the payment; posting it shows the CVV dialog.
 */
public final class CvvAuthorizationEvent implements AuthorizationEvent {

    public final AuthorizationDetails details;

    public CvvAuthorizationEvent(AuthorizationDetails details) {
        this.details = details;
    }

    @Override
    public void post(EventBus eventBus) {
        eventBus.post(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(details, flags);
    }

    public static final Creator<CvvAuthorizationEvent> CREATOR = new Creator<CvvAuthorizationEvent>() {
        @Override
        public CvvAuthorizationEvent createFromParcel(Parcel in) {
            // The AuthorizationDetails class loader lets the Parcel find that type's CREATOR; the
            // value comes back as writeToParcel wrote it.
            return new CvvAuthorizationEvent(in.<AuthorizationDetails>readParcelable(AuthorizationDetails.class.getClassLoader()));
        }

        @Override
        public CvvAuthorizationEvent[] newArray(int size) {
            return new CvvAuthorizationEvent[size];
        }
    };
}
