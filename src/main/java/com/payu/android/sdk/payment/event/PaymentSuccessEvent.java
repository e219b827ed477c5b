/*
 * Reports a successful payment with its order id and external order id, and can write both strings
 * to an Android Parcel and read them back. As an EventWrapper it hands out a
 * PaymentSuccessInternalEvent that carries neither id.
 */
package com.payu.android.sdk.payment.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.EventDispatcher.EventWrapper;
import com.payu.android.sdk.internal.RuntimeTypeMarker;
import com.payu.android.sdk.internal.event.PaymentSuccessInternalEvent;
import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;

/**
 * Event sent by the SDK when payment was successful.
 */
@RuntimeTypeMarker
public class PaymentSuccessEvent implements EventWrapper, AuthorizationEvent {

    private final String orderId;
    private final String extOrderId;

    public PaymentSuccessEvent(String orderId, String extOrderId) {
        this.orderId = orderId;
        this.extOrderId = extOrderId;
    }

    /**
     * Must read in the same order writeToParcel writes, orderId then extOrderId. Changing the
     * order on only one side would swap the two ids.
     */
    private PaymentSuccessEvent(Parcel source) {
        orderId = source.readString();
        extOrderId = source.readString();
    }

    /**
     * Builds a new internal event on each call, with no data from this event.
     */
    @Override
    public Object getInternalEvent() {
        return new PaymentSuccessInternalEvent();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(extOrderId);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getExtOrderId() {
        return extOrderId;
    }

    /**
     * Nothing written here needs special parcel handling, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an event through the private Parcel constructor. newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<PaymentSuccessEvent> CREATOR = new Parcelable.Creator<PaymentSuccessEvent>() {
        public PaymentSuccessEvent createFromParcel(Parcel source) {
            return new PaymentSuccessEvent(source);
        }

        public PaymentSuccessEvent[] newArray(int size) {
            return new PaymentSuccessEvent[size];
        }
    };

    /**
     * post does nothing, so passing this event to post puts nothing on the bus.
     */
    @Override
    public void post(EventBus eventBus) {
        // Intentionally left blank
    }
}
