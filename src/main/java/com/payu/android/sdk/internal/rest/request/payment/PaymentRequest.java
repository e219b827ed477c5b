/*
 * Pays an order with the currently selected payment method. execute fetches payment methods from
 * the pay-method API and has PaymentMethodsSource turn them into an optional PaymentToken. The
 * token then picks a PaymentCallback from the PaymentExecutor, and that callback runs with the
 * order. The order is the only parcelled state and the only field equals compares. The four
 * collaborators come from PaymentRequestInjector and have to be set before execute. Outcomes are
 * dispatched as events, and ErrorPayload failures are rethrown wrapped in DetailedErrorEvent.
 */
package com.payu.android.sdk.internal.rest.request.payment;

import android.os.Parcel;

import com.google.common.base.Objects;
import com.payu.android.sdk.internal.DetailedErrorEvent;
import com.payu.android.sdk.internal.EventDispatcher;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.PayMethodApi;
import com.payu.android.sdk.internal.PaymentCallback;
import com.payu.android.sdk.internal.PaymentExecutor;
import com.payu.android.sdk.internal.PaymentMethodsSource;
import com.payu.android.sdk.internal.PaymentToken;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.rest.request.Request;
import com.payu.android.sdk.payment.event.PaymentFailedEvent;
import com.payu.android.sdk.payment.event.SelectedPaymentMethodChangedEvent;
import com.payu.android.sdk.payment.model.Order;

public class PaymentRequest implements Request {

    private PaymentExecutor paymentMethodSelector;
    private EventDispatcher eventBus;
    private PaymentMethodsSource paymentMethodsRetriever;
    private PayMethodApi selectedPaymentMethodProvider;

    /**
     * Passed whole to the chosen callback; restored from a Parcel with Order's class loader.
     */
    private Order order;

    public PaymentRequest(Order order) {
        this.order = order;
    }

    public PaymentRequest(Parcel in) {
        this.order = in.readParcelable(Order.class.getClassLoader());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PaymentRequest that = (PaymentRequest) obj;
        return Objects.equal(order, that.order);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(order);
    }

    @Override
    public final void execute() throws LibraryException {
        try {
            Optional<PaymentToken> paymentTokenOptional =
                    this.paymentMethodsRetriever.loadPaymentMethods(
                            this.selectedPaymentMethodProvider.getPaymentMethods());

            // An empty Optional is treated as no method selected and dispatches a
            // PaymentFailedEvent with that error.
            if (paymentTokenOptional.isPresent()) {
                PaymentToken token = paymentTokenOptional.get();
                // The token selects its callback through accept. A null result means nothing runs
                // for that token.
                PaymentCallback paymentCallback = token.accept(this.paymentMethodSelector);

                if (paymentCallback != null) {
                    paymentCallback.execute(this.order);
                }

                // Dispatched whenever a token was present, whether or not a callback ran.
                this.eventBus.dispatch(new SelectedPaymentMethodChangedEvent());
            } else {
                this.eventBus.dispatch(new PaymentFailedEvent(PaymentFailedEvent.PaymentError.ERROR_PAYMENT_METHOD_IS_NOT_SELECTED));
            }
        } catch (ErrorPayload error) {
            // An ErrorPayload from loading methods or from the callback is rethrown together with
            // a default PaymentFailedEvent.
            throw new DetailedErrorEvent(error, new PaymentFailedEvent());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.order, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentRequest> CREATOR = new Creator<PaymentRequest>() {
        @Override
        public PaymentRequest createFromParcel(Parcel source) {
            return new PaymentRequest(source);
        }

        @Override
        public PaymentRequest[] newArray(int size) {
            return new PaymentRequest[size];
        }
    };

    public static final class PaymentRequestInjector implements RequestListener<PaymentRequest> {

        private final PaymentMethodsSource paymentMethodsRetriever;
        private final PayMethodApi selectedPaymentMethodProvider;
        private final PaymentExecutor paymentMethodSelector;
        private final EventDispatcher eventBus;

        /**
         * The argument order differs from the field order; each value is assigned by name.
         */
        public PaymentRequestInjector(EventDispatcher eventBus,
                                      PaymentMethodsSource paymentMethodsRetriever,
                                      PayMethodApi selectedPaymentMethodProvider,
                                      PaymentExecutor paymentMethodSelector) {
            this.eventBus = eventBus;
            this.paymentMethodsRetriever = paymentMethodsRetriever;
            this.paymentMethodSelector = paymentMethodSelector;
            this.selectedPaymentMethodProvider = selectedPaymentMethodProvider;
        }

        @Override
        public final void inject(Request request) {
            // The cast throws ClassCastException for any other Request type; every injected
            // request shares these four instances.
            PaymentRequest paymentRequest = (PaymentRequest) request;
            paymentRequest.eventBus = eventBus;
            paymentRequest.paymentMethodSelector = paymentMethodSelector;
            paymentRequest.paymentMethodsRetriever = paymentMethodsRetriever;
            paymentRequest.selectedPaymentMethodProvider = selectedPaymentMethodProvider;
        }
    }

}
