/*
 * Wraps AuthorizationDetails as an AuthorizationEvent that posts itself on the EventBus. The
 * details travel as a nested Parcelable, so the event can cross Android component boundaries in an
 * Intent or Bundle.
 */
package com.payu.android.sdk.internal.event;

import android.os.Parcel;

import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;

/**
 * The payment is authorized on a web page (3-D Secure, pay-by-link or PEX); posting it opens the page.
 */
public final class WebAuthorizationEvent implements AuthorizationEvent {

    public final AuthorizationDetails details;

    public WebAuthorizationEvent(AuthorizationDetails details) {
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

    public static final Creator<WebAuthorizationEvent> CREATOR = new Creator<WebAuthorizationEvent>() {
        @Override
        public WebAuthorizationEvent createFromParcel(Parcel in) {
            // Reads the nested details back with their own class loader, which the Parcel needs to
            // locate the AuthorizationDetails CREATOR.
            return new WebAuthorizationEvent(in.<AuthorizationDetails>readParcelable(AuthorizationDetails.class.getClassLoader()));
        }

        @Override
        public WebAuthorizationEvent[] newArray(int size) {
            return new WebAuthorizationEvent[size];
        }
    };
}
