/*
 * Fetches the available payment methods, converts them, runs them through the checkout context's
 * process step and posts whatever that returns on the event bus. It holds no data of its own, so
 * its Parcel is empty and a fresh instance is recreated from it. The three services are supplied
 * by Injector.inject and must be set before execute.
 */
package com.payu.android.sdk.internal.rest.request.payment.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.android.sdk.internal.CheckoutContext;
import com.payu.android.sdk.internal.DetailedErrorEvent;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.ObjectWarningEvent;
import com.payu.android.sdk.internal.PayMethodApi;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.rest.request.Request;

public class RetrievePaymentMethodsRequest implements Request {
    private EventBus eventBus;
    private PayMethodApi apiClient;
    private CheckoutContext paymentMethodsProcessor;

    @Override
    public final void execute() throws LibraryException {
        try {
            // The nesting means the fetch, conversion and processing all finish before anything is
            // posted; an ErrorPayload from any of them posts nothing and is rethrown wrapped in a
            // DetailedErrorEvent with an ObjectWarningEvent.
            eventBus.post(paymentMethodsProcessor.process(apiClient.getPaymentMethods().toPaymentMethods()));
        } catch (ErrorPayload e) {
            throw new DetailedErrorEvent(e, new ObjectWarningEvent());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // no-op
    }

    public static final Parcelable.Creator<RetrievePaymentMethodsRequest> CREATOR = new Parcelable.Creator<RetrievePaymentMethodsRequest>() {
        @Override
        public RetrievePaymentMethodsRequest createFromParcel(Parcel source) {
            // Nothing was written, so nothing is read; the Parcel's content is ignored.
            return new RetrievePaymentMethodsRequest();
        }

        @Override
        public RetrievePaymentMethodsRequest[] newArray(int size) {
            return new RetrievePaymentMethodsRequest[size];
        }
    };

    /**
     * Copies the API client, bus and checkout context onto the request; the cast throws
     * ClassCastException for other request types.
     */
    public static final class Injector implements RequestListener<RetrievePaymentMethodsRequest> {
        private PayMethodApi apiClient;
        private EventBus eventBus;
        private CheckoutContext paymentMethodsProcessor;

        public Injector(PayMethodApi apiClient,
                        EventBus eventBus, CheckoutContext paymentMethodsProcessor) {
            this.eventBus = eventBus;
            this.apiClient = apiClient;
            this.paymentMethodsProcessor = paymentMethodsProcessor;
        }

        @Override
        public final void inject(Request request) {
            RetrievePaymentMethodsRequest downloadRequest = (RetrievePaymentMethodsRequest) request;
            downloadRequest.eventBus = eventBus;
            downloadRequest.apiClient = apiClient;
            downloadRequest.paymentMethodsProcessor = paymentMethodsProcessor;
        }
    }

}
