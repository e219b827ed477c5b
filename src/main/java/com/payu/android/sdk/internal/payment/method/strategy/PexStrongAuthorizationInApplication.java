/*
 * Authorization event holding authorization details and a token. It can cross a Parcel boundary
 * and then be posted to an EventBus. writeToParcel writes details and then token, and CREATOR
 * reads them back in that same order. Changing either side alone would put the token into the
 * wrong field.
 */
package com.payu.android.sdk.internal.payment.method.strategy;

import android.os.Parcel;

import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.event.AuthorizationDetails;
import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;

public class PexStrongAuthorizationInApplication implements AuthorizationEvent {

    public final AuthorizationDetails details;
    public final String token;

    public PexStrongAuthorizationInApplication(AuthorizationDetails details, String token) {
        this.token = token;
        this.details = details;
    }

    @Override
    public void post(EventBus eventBus) {
        // The event passes itself to the bus, so each event type chooses how it is delivered.
        eventBus.handle(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Details are written before the token; createFromParcel depends on this order.
        dest.writeParcelable(details, 0);
        dest.writeString(token);
    }

    public static final Creator<PexStrongAuthorizationInApplication> CREATOR = new Creator<PexStrongAuthorizationInApplication>() {
        @Override
        public PexStrongAuthorizationInApplication createFromParcel(Parcel in) {
            // The class loader of AuthorizationDetails is passed so the nested parcelable can be
            // found when it is rebuilt.
            AuthorizationDetails details = in.readParcelable(AuthorizationDetails.class.getClassLoader());
            return new PexStrongAuthorizationInApplication(details, in.readString());
        }

        @Override
        public PexStrongAuthorizationInApplication[] newArray(int size) {
            return new PexStrongAuthorizationInApplication[size];
        }
    };

}
