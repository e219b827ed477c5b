/*
 * Deletes a stored payment method by token on the server, then reports the change. If the deleted
 * token matches the currently selected method, a SelectedPaymentMethodChangedEvent goes out
 * through the dispatcher, and every successful delete posts a PlaceholderMarker on the event bus.
 * Only the token is parcelled; the API client, selector, bus and dispatcher come from
 * Injector.inject and must be set before execute.
 */
package com.payu.android.sdk.internal.rest.request.payment.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.android.sdk.internal.DeletePaymentMethodCommand;
import com.payu.android.sdk.internal.DetailedErrorEvent;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.EventDispatcher;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.PayMethodApi;
import com.payu.android.sdk.internal.PaymentMethodSelector;
import com.payu.android.sdk.internal.PlaceholderMarker;
import com.payu.android.sdk.internal.RawErrorEvent;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.rest.request.Request;
import com.payu.android.sdk.payment.event.SelectedPaymentMethodChangedEvent;

public class DeletePaymentMethodRequest implements Request {
    private String methodToken;
    private PayMethodApi apiClient;
    private EventBus eventBus;
    private EventDispatcher errorEventDispatcher;
    private PaymentMethodSelector selectedMethodManager;

    /**
     * No null check; the token is passed unchanged to the delete command and to the comparison.
     */
    public DeletePaymentMethodRequest(String methodToken) {
        this.methodToken = methodToken;
    }

    @Override
    public final void execute() throws LibraryException {
        try {
            // The delete runs first, so the selection check happens only after the server accepted
            // it; an ErrorPayload here skips both events and is rethrown wrapped in a
            // DetailedErrorEvent with a RawErrorEvent.
            apiClient.deleteCard(new DeletePaymentMethodCommand(methodToken));
            // compares the currently selected method with the deleted one
            if (selectedMethodManager.isSameMethod(
                    selectedMethodManager.storage.getSelectedMethod().orNull(), methodToken)) {
                // Reached only when isSameMethod matches the stored selection to the deleted
                // token; orNull turns an empty selection into null before the comparison.
                errorEventDispatcher.dispatch(new SelectedPaymentMethodChangedEvent());
            }
            eventBus.post(new PlaceholderMarker());
        } catch (ErrorPayload e) {
            throw new DetailedErrorEvent(e,
                    new RawErrorEvent());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single token string is the whole Parcel content; CREATOR reads it back through the
        // public constructor.
        dest.writeString(methodToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DeletePaymentMethodRequest> CREATOR = new Parcelable.Creator<DeletePaymentMethodRequest>() {
        @Override
        public DeletePaymentMethodRequest createFromParcel(Parcel source) {
            return new DeletePaymentMethodRequest(source.readString());
        }

        @Override
        public DeletePaymentMethodRequest[] newArray(int size) {
            return new DeletePaymentMethodRequest[size];
        }
    };

    /**
     * Copies its services onto a DeletePaymentMethodRequest; any other Request type fails the cast
     * with ClassCastException.
     */
    public static final class Injector implements RequestListener<DeletePaymentMethodRequest> {
        private PayMethodApi apiClient;
        private EventBus eventBus;
        private PaymentMethodSelector selectedMethodManager;
        private EventDispatcher errorEventDispatcher;

        public Injector(PayMethodApi apiClient, PaymentMethodSelector selectedMethodManager,
                        EventBus eventBus, EventDispatcher errorEventDispatcher) {
            this.apiClient = apiClient;
            this.selectedMethodManager = selectedMethodManager;
            this.eventBus = eventBus;
            this.errorEventDispatcher = errorEventDispatcher;
        }

        @Override
        public final void inject(Request request) {
            DeletePaymentMethodRequest downloadRequest = (DeletePaymentMethodRequest) request;
            downloadRequest.apiClient = apiClient;
            downloadRequest.eventBus = eventBus;
            downloadRequest.selectedMethodManager = selectedMethodManager;
            downloadRequest.errorEventDispatcher = errorEventDispatcher;
        }
    }
}
