/*
 * Creates a card token for a sender supplied by the caller, without looking up the user or
 * assigning the card, and reports the result on the event bus as a PUAddCardResult. The model and
 * sender travel through a Parcel. The token API, serializer, validator, event bus and error
 * dispatcher are not parcelled and must be set by Injector.inject before execute. A rejected
 * response dispatches an ObjectFailureEvent, and an ErrorPayload thrown during the call is
 * rethrown wrapped in a DetailedErrorEvent.
 */
package com.payu.android.sdk.internal.rest.request.payment.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.AddCardResultHolder;
import com.payu.android.sdk.internal.DetailedErrorEvent;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.EventDispatcher;
import com.payu.android.sdk.internal.JsonMapper;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.ObjectFailureEvent;
import com.payu.android.sdk.internal.RequestEnvelope;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.TokenApi;
import com.payu.android.sdk.internal.TokenCreateRequest;
import com.payu.android.sdk.internal.CardTokenResponse;
import com.payu.android.sdk.internal.TokenResponseValidator;
import com.payu.android.sdk.internal.rest.request.Request;
import com.payu.android.sdk.payment.PUAddCardResult;

public class CreateCardWithSenderRequest implements Request {
    private static final String TAG = CreateCardWithSenderRequest.class.getSimpleName();

    private CreateCardRequestModel model;
    private String sender;

    private TokenApi apiClient;
    private EventBus eventBus;
    private JsonMapper requestSigner;
    private TokenResponseValidator responseValidator;
    private EventDispatcher errorEventDispatcher;

    /**
     * Both arguments are required; a null throws NullPointerException before any field is set.
     */
    public CreateCardWithSenderRequest(CreateCardRequestModel model, String sender) {
        Preconditions.checkNotNull(model);
        Preconditions.checkNotNull(sender);

        this.model = model;
        this.sender = sender;
    }

    /**
     * Reads the model, then the sender, the same order writeToParcel writes them.
     */
    CreateCardWithSenderRequest(Parcel in) {
        model = in.readParcelable(CreateCardRequestModel.class.getClassLoader());
        sender = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Model first, then sender; the Parcel constructor depends on this order.
        dest.writeParcelable(model, flags);
        dest.writeString(sender);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CreateCardWithSenderRequest that = (CreateCardWithSenderRequest) o;
        return Objects.equal(model, that.model);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(model);
    }

    @Override
    public final void execute() throws LibraryException {
        try {
            CardTokenResponse tokenCreateResponse = executeCardTokenRequest(model, sender);

            if (responseValidator.isValid(tokenCreateResponse)) {
                // The mask comes from the response's data when present and is null otherwise; the
                // brand image URL is passed as is, null included, and storeLocally is copied from
                // the model.
                PUAddCardResult result = new PUAddCardResult(tokenCreateResponse.getToken(),
                        tokenCreateResponse.data != null ? tokenCreateResponse.data.mask : null,
                        tokenCreateResponse.brandImageUrl != null ? tokenCreateResponse.brandImageUrl : null,
                        model.storeLocally);

                eventBus.post(new AddCardResultHolder(result));
                return;
            }
            errorEventDispatcher.dispatch(new ObjectFailureEvent());
        } catch (ErrorPayload e) {
            throw new DetailedErrorEvent(e,
                    new ObjectFailureEvent());
        }
    }

    /**
     * Sets the sender on the envelope before JSON serialisation, so it is included in the payload
     * sent to the token API.
     */
    private CardTokenResponse executeCardTokenRequest(CreateCardRequestModel model, String sender) {
        RequestEnvelope envelope = new TokenCreateRequest(model.toCardRequest());
        envelope.sender = sender;

        return apiClient.requestToken(requestSigner.toJson(envelope));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CreateCardWithSenderRequest> CREATOR = new Parcelable.Creator<CreateCardWithSenderRequest>() {
        @Override
        public CreateCardWithSenderRequest createFromParcel(Parcel source) {
            return new CreateCardWithSenderRequest(source);
        }

        @Override
        public CreateCardWithSenderRequest[] newArray(int size) {
            return new CreateCardWithSenderRequest[size];
        }
    };

    /**
     * Copies its services onto a CreateCardWithSenderRequest; the cast in inject throws
     * ClassCastException for any other request type.
     */
    public static final class Injector implements RequestListener<CreateCardWithSenderRequest> {
        private TokenApi apiClient;
        private EventBus eventBus;
        private JsonMapper requestSigner;
        private TokenResponseValidator responseValidator = new TokenResponseValidator();
        private TokenResponseValidator senderValidator;
        private EventDispatcher errorEventDispatcher;

        public Injector(TokenApi apiClient, EventBus eventBus,
                        JsonMapper requestSigner, TokenResponseValidator senderValidator,
                        EventDispatcher errorEventDispatcher) {
            this.apiClient = apiClient;
            this.eventBus = eventBus;
            this.requestSigner = requestSigner;
            this.senderValidator = senderValidator;
            this.errorEventDispatcher = errorEventDispatcher;
        }

        @Override
        public final void inject(Request request) {
            CreateCardWithSenderRequest cardWithSenderRequest = (CreateCardWithSenderRequest) request;
            cardWithSenderRequest.apiClient = apiClient;
            cardWithSenderRequest.responseValidator = responseValidator;
            cardWithSenderRequest.requestSigner = requestSigner;
            cardWithSenderRequest.eventBus = eventBus;
            cardWithSenderRequest.errorEventDispatcher = errorEventDispatcher;
            // Assigned after the default validator, so execute uses the senderValidator given to
            // the constructor.
            cardWithSenderRequest.responseValidator = senderValidator;
        }
    }
}
