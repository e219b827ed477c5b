/*
 * Registers a card for the current user: execute looks up the user identity, sends the card data
 * in a signed envelope to get a card token, assigns that token as a payment method, stores it as
 * the selected method and posts the outcome on the event bus. Only the model travels through a
 * Parcel. Both constructors leave every service field null, so Injector.inject must fill them
 * before execute runs. Equality and hashing depend only on the model, so two requests with equal
 * card data compare equal whatever services they hold.
 */
package com.payu.android.sdk.internal.rest.request.payment.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.CardToken;
import com.payu.android.sdk.internal.DetailedErrorEvent;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.EventDispatcher;
import com.payu.android.sdk.internal.JsonMapper;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.LocalCardsRepository;
import com.payu.android.sdk.internal.LocalCardsState;
import com.payu.android.sdk.internal.MethodIdEncoder;
import com.payu.android.sdk.internal.PayMethodApi;
import com.payu.android.sdk.internal.RequestEnvelope;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.SelectedPaymentMethodStorage;
import com.payu.android.sdk.internal.TokenApi;
import com.payu.android.sdk.internal.TokenCreateRequest;
import com.payu.android.sdk.internal.CardTokenResponse;
import com.payu.android.sdk.internal.TokenResponseValidator;
import com.payu.android.sdk.internal.UnspecifiedErrorEvent;
import com.payu.android.sdk.internal.UserApi;
import com.payu.android.sdk.internal.YesNoHolder;
import com.payu.android.sdk.internal.YesNoHolder.YesNo;
import com.payu.android.sdk.internal.rest.model.CardAssignment;
import com.payu.android.sdk.internal.rest.model.user.UserIdentity;
import com.payu.android.sdk.internal.rest.request.Request;

public class CreateCardRequest implements Request {
    private static final String TAG = CreateCardRequest.class.getSimpleName();

    /**
     * Card data for this request; execute writes userId into this same instance, so running the
     * request changes the model.
     */
    private CreateCardRequestModel model;

    private TokenApi apiClient;
    private PayMethodApi payMethodsApiClient;

    private UserApi userApi;
    private EventBus eventBus;
    private EventDispatcher errorEventDispatcher;
    private JsonMapper requestSigner;
    private SelectedPaymentMethodStorage selectedPaymentMethodStorage;
    private TokenResponseValidator responseValidator;
    private MethodIdEncoder methodIdEncoder;
    private LocalCardsRepository localCardsRepository;

    /**
     * Rejects a null model with a NullPointerException, since execute, equals and parcelling all
     * dereference it.
     */
    public CreateCardRequest(CreateCardRequestModel model) {
        Preconditions.checkNotNull(model);

        this.model = model;
    }

    /**
     * Rebuilds from a Parcel written by writeToParcel, using the model's class loader so its
     * CREATOR can be found. Injected services are not restored and need a new inject call.
     */
    CreateCardRequest(Parcel in) {
        model = in.readParcelable(CreateCardRequestModel.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CreateCardRequest that = (CreateCardRequest) o;
        return Objects.equal(model, that.model);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(model);
    }

    @Override
    public final void execute() throws LibraryException {
        try {
            UserIdentity userIdentity = userApi.getUserIdentity();

            model.userId = userIdentity.email;

            CardTokenResponse response = executeCardTokenRequest(model, userIdentity.merchantPosId);

            // The token is used only after validation; the assignment, local save, selection and
            // event post all depend on it.
            if (responseValidator.isValid(response)) {
                CardToken assignedCardToken = assignCard(model, response.getToken());

                // The local card state is written only when storeLocally is false; when it is true
                // this step is skipped, and the assigned card is still selected below.
                if (!model.storeLocally) {
                    saveCard(assignedCardToken);
                }

                // The assigned card's merchant token, encoded by methodIdEncoder, becomes the
                // stored selected method id.
                selectedPaymentMethodStorage.saveSelectedMethod(methodIdEncoder.encode(assignedCardToken.getMerchantToken()));

                // The posted holder carries the storeLocally flag converted by YesNo.fromBoolean;
                // the return skips the error dispatch below.
                eventBus.post(new YesNoHolder(YesNo.fromBoolean(model.storeLocally)));
                return;
            }
            errorEventDispatcher.dispatch(new UnspecifiedErrorEvent());
        } catch (ErrorPayload e) {
            throw new DetailedErrorEvent(e, new UnspecifiedErrorEvent());
        }
    }

    /**
     * Builds a CardAssignment from the card name, the one-time token from the token response and
     * storeLocally as the active flag, and returns the CardToken that the pay-method API gives
     * back for it.
     */
    private CardToken assignCard(CreateCardRequestModel model, String oneTimeCardToken) {
        CardAssignment.CardAssignmentBuilder builder = new CardAssignment.CardAssignmentBuilder();
        builder.cardName = model.cardName;
        builder.oneTimeCardToken = oneTimeCardToken;
        builder.active = model.storeLocally;
        return payMethodsApiClient.assignCard(new CardAssignment(builder));
    }

    /**
     * Wraps the model's card data in a TokenCreateRequest and sets the sender on the envelope
     * before serialising, so the sender is part of the JSON sent through the token API.
     */
    private CardTokenResponse executeCardTokenRequest(CreateCardRequestModel model, String sender) {
        RequestEnvelope envelope = new TokenCreateRequest(model.toCardRequest());
        envelope.sender = sender;

        return apiClient.requestToken(requestSigner.toJson(envelope));
    }

    /**
     * Serialises a LocalCardsState of the card token and storeLocally flag with the repository's
     * Gson and writes it under the extra_local_cards key, replacing any earlier value; commit
     * writes synchronously and its boolean result is ignored.
     */
    private void saveCard(CardToken cardToken) {
        LocalCardsState localCardsState = new LocalCardsState(cardToken, model.storeLocally);
        localCardsRepository.preferences.edit()
                .putString("extra_local_cards", localCardsRepository.gson.toJson(localCardsState))
                .commit();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the model; this order must match what the Parcel constructor reads.
        dest.writeParcelable(model, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, so services
     * are still unset.
     */
    public static final Parcelable.Creator<CreateCardRequest> CREATOR = new Parcelable.Creator<CreateCardRequest>() {
        @Override
        public CreateCardRequest createFromParcel(Parcel source) {
            return new CreateCardRequest(source);
        }

        @Override
        public CreateCardRequest[] newArray(int size) {
            return new CreateCardRequest[size];
        }
    };

    /**
     * Holds the shared services and copies them onto each request it is given; inject casts its
     * argument, so any other Request type throws ClassCastException.
     */
    public static final class Injector implements RequestListener<CreateCardRequest> {
        private TokenApi apiClient;
        private PayMethodApi payMethodsApiClient;
        private UserApi userApi;
        private EventBus eventBus;
        private JsonMapper requestSigner;
        private SelectedPaymentMethodStorage selectedPaymentMethodStorage;
        /**
         * Starts as a fresh validator, but inject later overwrites the request's validator with
         * statusValidator.
         */
        private TokenResponseValidator responseValidator = new TokenResponseValidator();
        private TokenResponseValidator statusValidator;
        private MethodIdEncoder methodIdEncoder;
        private EventDispatcher errorEventDispatcher;
        private LocalCardsRepository localCardsRepository;

        public Injector(TokenApi apiClient, PayMethodApi payMethodsApiClient,
                        UserApi userApi, EventBus eventBus,
                        LocalCardsRepository localCardsRepository,
                        SelectedPaymentMethodStorage selectedPaymentMethodStorage,
                        MethodIdEncoder methodIdEncoder, JsonMapper requestSigner,
                        TokenResponseValidator statusValidator, EventDispatcher errorEventDispatcher) {
            this.apiClient = apiClient;
            this.payMethodsApiClient = payMethodsApiClient;
            this.userApi = userApi;
            this.selectedPaymentMethodStorage = selectedPaymentMethodStorage;
            this.methodIdEncoder = methodIdEncoder;
            this.eventBus = eventBus;
            this.requestSigner = requestSigner;
            this.localCardsRepository = localCardsRepository;
            this.statusValidator = statusValidator;
            this.errorEventDispatcher = errorEventDispatcher;

        }

        @Override
        public final void inject(Request request) {
            CreateCardRequest createCardRequest = (CreateCardRequest) request;
            createCardRequest.apiClient = apiClient;
            createCardRequest.payMethodsApiClient = payMethodsApiClient;
            createCardRequest.userApi = userApi;
            createCardRequest.responseValidator = responseValidator;
            createCardRequest.requestSigner = requestSigner;
            createCardRequest.eventBus = eventBus;
            createCardRequest.errorEventDispatcher = errorEventDispatcher;
            createCardRequest.localCardsRepository = localCardsRepository;
            createCardRequest.selectedPaymentMethodStorage = selectedPaymentMethodStorage;
            createCardRequest.methodIdEncoder = methodIdEncoder;
            // Assigned after responseValidator above, so execute uses the statusValidator passed
            // to the constructor.
            createCardRequest.responseValidator = statusValidator;
        }
    }
}
