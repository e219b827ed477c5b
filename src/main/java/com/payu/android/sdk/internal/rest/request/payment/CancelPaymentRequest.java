/*
 * Asks the order API to cancel one order, identified only by its id. The id is the only parcelled
 * state and the only thing equals and hashCode compare. Two requests for the same order are
 * therefore equal whatever service they hold. cancelService arrives through
 * CancelPaymentRequestInjector and has to be set before execute. An ErrorPayload from the call is
 * swallowed, so execute gives its caller no sign of a failed cancel.
 */
package com.payu.android.sdk.internal.rest.request.payment;

import android.os.Parcel;

import com.google.common.base.Objects;
import com.payu.android.sdk.internal.CancelPaymentPayload;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.OrderCreationApi;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.rest.request.Request;

public class CancelPaymentRequest implements Request {

    private OrderCreationApi cancelService;
    private String orderId;

    public CancelPaymentRequest(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Private, so Parcel-based creation goes through CREATOR, which reads the single string
     * writeToParcel writes.
     */
    private CancelPaymentRequest(Parcel in) {
        this.orderId = in.readString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CancelPaymentRequest that = (CancelPaymentRequest) obj;
        return Objects.equal(orderId, that.orderId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(orderId);
    }

    @Override
    public final void execute() throws LibraryException {
        try {
            // Each call wraps the id in a fresh CancelPaymentPayload.
            cancelService.cancelOrder(new CancelPaymentPayload(orderId));
        } catch (ErrorPayload errorPayload) {
            // do nothing
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CancelPaymentRequest> CREATOR = new Creator<CancelPaymentRequest>() {
        @Override
        public CancelPaymentRequest createFromParcel(Parcel source) {
            return new CancelPaymentRequest(source);
        }

        @Override
        public CancelPaymentRequest[] newArray(int size) {
            return new CancelPaymentRequest[size];
        }
    };

    public static final class CancelPaymentRequestInjector implements RequestListener<CancelPaymentRequest> {
        /**
         * Package-private, and copied as-is into each request on inject.
         */
        OrderCreationApi cancelService;

        public CancelPaymentRequestInjector(OrderCreationApi cancelService) {
            this.cancelService = cancelService;
        }

        @Override
        public final void inject(Request request) {
            CancelPaymentRequest cancelPaymentRequest = (CancelPaymentRequest) request;
            cancelPaymentRequest.cancelService = cancelService;
        }
    }
}
