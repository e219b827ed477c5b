/*
 * Exchanges a credential pair for a new token and stores the result in one of two value stores.
 * The call is authenticated with a stored merchant access token and a fixed grant string. Only the
 * credentials and the merchantUser flag are parcelled. OAuthLoginRequestInjector copies the
 * collaborators into a request's private fields, and execute dereferences them, so injection has
 * to happen first. Success is reported as a dispatched payment-method change plus a FlagHolder
 * post. Error payloads are either rethrown or posted as PayloadErrorEvent.
 */
package com.payu.android.sdk.internal.rest.request.oauth;

import android.os.Parcel;

import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.DetailedErrorEvent;
import com.payu.android.sdk.internal.ErrorCode;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.EventDispatcher;
import com.payu.android.sdk.internal.FlagHolder;
import com.payu.android.sdk.internal.OAuthApi;
import com.payu.android.sdk.internal.OAuthToken;
import com.payu.android.sdk.internal.OAuthTokenMapper;
import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.PayloadErrorEvent;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.RestErrorMapper;
import com.payu.android.sdk.internal.SdkException;
import com.payu.android.sdk.internal.StringPair;
import com.payu.android.sdk.internal.TokenManager;
import com.payu.android.sdk.internal.TokenResponse;
import com.payu.android.sdk.internal.UserType;
import com.payu.android.sdk.internal.ValueStore;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.rest.request.Request;
import com.payu.android.sdk.payment.event.SelectedPaymentMethodChangedEvent;

public class OAuthLoginRequest implements Request {

    private static final String TAG = OAuthLoginRequest.class.getSimpleName();

    /**
     * These collaborators are not parcelled and stay null until the injector sets them.
     */
    private OAuthApi tokenRequestFactory;
    private RestErrorMapper errorMapper;
    private ValueStore payuUserStorage;
    private ValueStore merchantUserStorage;
    private OAuthTokenMapper tokenParser;
    private TokenManager accessTokenProvider;
    /**
     * Mind the types: eventDispatcher is the EventBus used for postSticky, and eventBus is the
     * EventDispatcher used for dispatch. The injector assigns them by the same names.
     */
    private EventBus eventDispatcher;
    private EventDispatcher eventBus;

    /**
     * first and second become the third and fourth authenticate arguments; execute rejects a null
     * pair.
     */
    public StringPair credentials;
    /**
     * Chooses the store. True puts the new token into payuUserStorage next to a copy of the
     * merchant token. False puts it into merchantUserStorage.
     */
    public boolean merchantUser;

    public OAuthLoginRequest() {

    }

    /**
     * A null pair was written as two null strings, so a restored request always has a StringPair,
     * possibly with null parts. Byte 1 reads as true, anything else as false.
     */
    OAuthLoginRequest(Parcel in) {
        this.credentials = new StringPair(in.readString(), in.readString());
        this.merchantUser = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(credentials == null ? null : credentials.first);
        dest.writeString(credentials == null ? null : credentials.second);
        dest.writeByte((byte) (merchantUser ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAuthLoginRequest> CREATOR = new Creator<OAuthLoginRequest>() {
        @Override
        public OAuthLoginRequest createFromParcel(Parcel source) {
            return new OAuthLoginRequest(source);
        }

        @Override
        public OAuthLoginRequest[] newArray(int size) {
            return new OAuthLoginRequest[size];
        }
    };

    @Override
    public final void execute() throws DetailedErrorEvent {
        // Guava's checkState throws IllegalStateException here, before any network or storage
        // call.
        Preconditions.checkState(credentials != null,
                "Request cannot be sent without credentials");

        ErrorCode errorCode;
        try {
            Optional<OAuthToken> merchantTokenHolder = this.accessTokenProvider.getToken();
            // Without a stored merchant token nothing is sent, stored or posted, and execute
            // returns normally.
            if (merchantTokenHolder.isPresent()) {
                TokenResponse tokenResponse = tokenRequestFactory.authenticate("trusted_merchant_access_token_password",
                        merchantTokenHolder.get().accessToken,
                        this.credentials.first,
                        this.credentials.second);

                OAuthToken payuTokenHolder = tokenParser.toOAuthToken(tokenResponse);
                // The old PAYU_USER entry is cleared from both stores first, so afterwards only
                // the chosen store holds the new one.
                payuUserStorage.remove(UserType.PAYU_USER);
                merchantUserStorage.remove(UserType.PAYU_USER);

                if (merchantUser) {
                    // cache merchant before session login
                    payuUserStorage.put(UserType.MERCHANT_USER, merchantUserStorage.get(UserType.MERCHANT_USER).get());
                    payuUserStorage.put(UserType.PAYU_USER, payuTokenHolder);
                } else {
                    merchantUserStorage.put(UserType.PAYU_USER, payuTokenHolder);
                }
                // Both events are sent only after the stores are updated. FlagHolder carries the
                // merchantUser choice.
                this.eventBus.dispatch(new SelectedPaymentMethodChangedEvent());
                this.eventDispatcher.postSticky(new FlagHolder(merchantUser));
            }
        } catch (ErrorPayload error) {
            // INVALID_CLIENT leaves execute as a DetailedErrorEvent wrapping the payload and an
            // empty PayloadErrorEvent. Any other code is posted as a PayloadErrorEvent carrying
            // that code, and execute returns normally.
            errorCode = RestErrorMapper.extractStatus(error);
            if (errorCode.equals(ErrorCode.INVALID_CLIENT)) {
                throw new DetailedErrorEvent(error, new PayloadErrorEvent());
            } else {
                this.eventDispatcher.postSticky(new PayloadErrorEvent(errorCode));
            }
        } catch (SdkException e) {
            // a failure while reading the stored tokens is posted as an error event
            this.eventDispatcher.postSticky(new PayloadErrorEvent());
        }
    }

    /**
     * Holds one set of collaborators and hands the same instances to every request passed to
     * inject. The cast throws ClassCastException for any other Request type.
     */
    public static final class OAuthLoginRequestInjector implements RequestListener<OAuthLoginRequest> {

        private OAuthApi tokenRequestFactory;
        private RestErrorMapper errorMapper;
        private ValueStore payuUserStorage;
        private ValueStore merchantUserStorage;
        private OAuthTokenMapper tokenParser;
        private TokenManager accessTokenProvider;
        private EventBus eventDispatcher;
        private EventDispatcher eventBus;

        public OAuthLoginRequestInjector(OAuthApi tokenRequestFactory,
                                         RestErrorMapper errorMapper,
                                         ValueStore payuUserStorage,
                                         ValueStore merchantUserStorage,
                                         OAuthTokenMapper tokenParser,
                                         TokenManager accessTokenProvider,
                                         EventBus eventDispatcher, EventDispatcher eventBus) {
            this.tokenRequestFactory = tokenRequestFactory;
            this.errorMapper = errorMapper;
            this.payuUserStorage = payuUserStorage;
            this.merchantUserStorage = merchantUserStorage;
            this.tokenParser = tokenParser;
            this.accessTokenProvider = accessTokenProvider;
            this.eventDispatcher = eventDispatcher;
            this.eventBus = eventBus;
        }

        @Override
        public final void inject(Request request) {
            OAuthLoginRequest loginRequest = (OAuthLoginRequest) request;
            loginRequest.tokenRequestFactory = tokenRequestFactory;
            loginRequest.errorMapper = errorMapper;
            loginRequest.payuUserStorage = payuUserStorage;
            loginRequest.merchantUserStorage = merchantUserStorage;
            loginRequest.tokenParser = tokenParser;
            loginRequest.accessTokenProvider = accessTokenProvider;
            loginRequest.eventDispatcher = eventDispatcher;
            loginRequest.eventBus = eventBus;
        }
    }
}
