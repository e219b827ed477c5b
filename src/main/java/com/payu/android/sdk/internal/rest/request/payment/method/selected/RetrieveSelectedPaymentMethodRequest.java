/*
 * Fetches the payment methods from sessionProvider, lets repository pick a PaymentToken from that
 * response, and reports the result on eventBus as two events. The first is an internal event
 * carrying a display view model, or null. The second is a public event built from methodId and the
 * token optional. The methodId visitor turns the token into a PaymentMethodDescription, which is
 * also handed to resultHandler, and three visitors held by viewIds supply the view model's label,
 * value and type. No collaborator is parcelled, so an instance made by CREATOR must pass through
 * RetrieveSelectedPaymentMethodRequestFactory.inject before execute, or execute dereferences null
 * fields.
 */
package com.payu.android.sdk.internal.rest.request.payment.method.selected;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.Mapper;
import com.payu.android.sdk.internal.DetailedErrorEvent;
import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.PaymentMethodDescriptionStore;
import com.payu.android.sdk.internal.PaymentMethodDescriptionVisitor;
import com.payu.android.sdk.internal.PaymentMethodsResponse;
import com.payu.android.sdk.internal.PaymentMethodsSource;
import com.payu.android.sdk.internal.PaymentToken;
import com.payu.android.sdk.internal.PayMethodApi;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.ThreadRunner;
import com.payu.android.sdk.internal.rest.request.Request;
import com.payu.android.sdk.payment.event.SelectedPaymentMethodErrorEvent;
import com.payu.android.sdk.payment.event.SelectedPaymentMethodInternalResultEvent;
import com.payu.android.sdk.payment.event.SelectedPaymentMethodResultEvent;
import com.payu.android.sdk.payment.model.PaymentMethodDescription;
import com.payu.android.sdk.payment.model.PaymentMethodViewModel;

public class RetrieveSelectedPaymentMethodRequest implements Request {

    /**
     * Turns the selected PaymentToken into its PaymentMethodDescription, both for resultHandler
     * and for the public result event.
     */
    PaymentMethodDescriptionVisitor methodId;
    private EventBus eventBus;
    private PaymentMethodDescriptionStore resultHandler;
    private PaymentMethodsSource repository;
    private PayMethodApi sessionProvider;
    /**
     * Supplies labelVisitor, valueExtractor and typeVisitor, which read the label, value and type
     * of the view model from the token.
     */
    private ThreadRunner viewIds;

    @Override
    public void execute() throws LibraryException {
        try {
            // An ErrorPayload thrown anywhere in this block skips both posts and leaves execute
            // through the catch below.
            PaymentMethodsResponse paymentMethodsResponse = sessionProvider.getPaymentMethods();
            final Optional<PaymentToken> remotelySelectedPaymentMethod =
                    repository.loadPaymentMethods(paymentMethodsResponse);
            Optional<PaymentMethodDescription> paymentMethodDescription = remotelySelectedPaymentMethod
                    .map(new Mapper<PaymentToken, PaymentMethodDescription>() {
                        @Override
                        public PaymentMethodDescription map(PaymentToken input) {
                            return input.accept(methodId);
                        }
                    });
            // The description is stored only when a token was chosen; with an empty optional,
            // resultHandler is not touched at all.
            if (remotelySelectedPaymentMethod.isPresent()) {
                resultHandler.setDescription(remotelySelectedPaymentMethod.get().accept(methodId));
            }
            // Stays null unless both the token and its mapped description exist, so the internal
            // event can carry null and its subscribers must accept that.
            PaymentMethodViewModel cardViewModel = null;
            if (remotelySelectedPaymentMethod.isPresent() && paymentMethodDescription.isPresent()) {
                Preconditions.checkNotNull(remotelySelectedPaymentMethod.get(), "paymentMethodDescription cannot be null");
                // Each visitor result is cast to the type used here, so a visitor that returns
                // another type fails with ClassCastException. The image URI comes from the mapped
                // description, not from the token.
                cardViewModel = new PaymentMethodViewModel((CharSequence) remotelySelectedPaymentMethod.get().accept(viewIds.labelVisitor),
                        (String) remotelySelectedPaymentMethod.get().accept(viewIds.valueExtractor), paymentMethodDescription.get().getImageUri(),
                        (Integer) remotelySelectedPaymentMethod.get().accept(viewIds.typeVisitor));
            }
            // The internal event is posted before the public one, and both go out even when no
            // method was selected.
            eventBus.post(new SelectedPaymentMethodInternalResultEvent(cardViewModel));
            eventBus.post(
                    SelectedPaymentMethodResultEvent.create(methodId, remotelySelectedPaymentMethod));
        } catch (final ErrorPayload error) {
            // Nothing is posted on this path; the API error is thrown paired with a
            // SelectedPaymentMethodErrorEvent.
            throw new DetailedErrorEvent(error, new SelectedPaymentMethodErrorEvent());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written because the request holds no per-call data; every field is supplied again
     * by the factory.
     */
    @Override
    @SuppressWarnings("NullableProblems")
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Rebuilds an empty request whose fields stay null until inject runs.
     */
    public static final Parcelable.Creator<RetrieveSelectedPaymentMethodRequest> CREATOR =
            new Parcelable.Creator<RetrieveSelectedPaymentMethodRequest>() {
                @Override
                public RetrieveSelectedPaymentMethodRequest createFromParcel(Parcel source) {
                    return new RetrieveSelectedPaymentMethodRequest();
                }

                @Override
                public RetrieveSelectedPaymentMethodRequest[] newArray(int size) {
                    return new RetrieveSelectedPaymentMethodRequest[size];
                }
            };

    /**
     * Keeps one set of dependencies and copies the same instances into every request passed to
     * inject.
     */
    public static final class RetrieveSelectedPaymentMethodRequestFactory
            implements RequestListener<RetrieveSelectedPaymentMethodRequest> {

        private EventBus eventBus;
        private PaymentMethodDescriptionVisitor methodId;
        private PaymentMethodDescriptionStore resultHandler;
        private PaymentMethodsSource repository;
        private PayMethodApi sessionProvider;
        private ThreadRunner viewIds;

        public RetrieveSelectedPaymentMethodRequestFactory(EventBus eventBus,
                                                           PaymentMethodDescriptionVisitor
                                                                   methodId,
                                                           PaymentMethodDescriptionStore
                                                                   resultHandler,
                                                           PaymentMethodsSource repository,
                                                           PayMethodApi sessionProvider,
                                                           ThreadRunner viewIds) {
            this.eventBus = eventBus;
            this.methodId = methodId;
            this.resultHandler = resultHandler;
            this.repository = repository;
            this.sessionProvider = sessionProvider;
            this.viewIds = viewIds;
        }

        /**
         * The cast is unchecked, so passing any other Request type throws ClassCastException.
         */
        @Override
        public void inject(Request request) {
            RetrieveSelectedPaymentMethodRequest selectedPaymentMethodRequest
                    = (RetrieveSelectedPaymentMethodRequest) request;
            selectedPaymentMethodRequest.eventBus = eventBus;
            selectedPaymentMethodRequest.methodId = methodId;
            selectedPaymentMethodRequest.resultHandler = resultHandler;
            selectedPaymentMethodRequest.repository = repository;
            selectedPaymentMethodRequest.sessionProvider = sessionProvider;
            selectedPaymentMethodRequest.viewIds = viewIds;
        }
    }
}
