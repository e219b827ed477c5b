/*
 * Request that carries an AndroidPayPaymentParcelable across process boundaries. When executed, it
 * checks that the payment, its token and its order id are present, builds Credentials from the
 * token's client id, secret and merchant POS id, and builds an AccountConfig named after the order
 * id. Only the payment is parcelled. The ConfigurationApi, EventBus and ReservedPlaceholder are
 * filled in by PaymentRequestInjector, which must run before execute. On completion a Placeholder
 * event goes out on the bus, and an ErrorPayload is rethrown as a DetailedErrorEvent carrying a
 * NetworkErrorEvent.
 */
package com.payu.android.sdk.androidpay.request;

import android.os.Parcel;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.payu.android.sdk.androidpay.model.AndroidPayPaymentParcelable;
import com.payu.android.sdk.androidpay.model.AndroidPayTokenParcelable;
import com.payu.android.sdk.internal.AccountConfig;
import com.payu.android.sdk.internal.ConfigurationApi;
import com.payu.android.sdk.internal.Credentials;
import com.payu.android.sdk.internal.DetailedErrorEvent;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.NetworkErrorEvent;
import com.payu.android.sdk.internal.Placeholder;
import com.payu.android.sdk.internal.ReservedPlaceholder;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.rest.request.Request;

public class AndroidPayPaymentRequest implements Request {

    /**
     * These three fields are set only by PaymentRequestInjector and are never parcelled, so they
     * are null on any instance that has not been injected.
     */
    private ConfigurationApi context;
    private EventBus dispatcher;
    private ReservedPlaceholder serviceCall;
    private AndroidPayPaymentParcelable payment;

    public static final Creator<AndroidPayPaymentRequest> CREATOR = new Creator<AndroidPayPaymentRequest>() {
        @Override
        public AndroidPayPaymentRequest createFromParcel(Parcel parcel) {
            return new AndroidPayPaymentRequest(parcel);
        }

        @Override
        public AndroidPayPaymentRequest[] newArray(int size) {
            return new AndroidPayPaymentRequest[size];
        }
    };

    /**
     * The only constructor is private and reads from a Parcel, so every instance is created
     * through CREATOR.
     */
    private AndroidPayPaymentRequest(Parcel parcel) {
        payment = parcel.readParcelable(AndroidPayPaymentParcelable.class.getClassLoader());
    }

    @Override
    public final void execute() throws LibraryException {
        try {
            ReservedPlaceholder service = serviceCall;
            // Order matters: payment is checked before payment.token and payment.orderId are read
            // from it.
            Preconditions.checkNotNull(payment, "androidPayPayment is required");
            Preconditions.checkNotNull(payment.token, "androidPayToken is required");
            Preconditions.checkNotNull(payment.orderId, "orderId is required");

            AndroidPayTokenParcelable androidPayToken = payment.token;
            // The builder exposes the object it is building: fields are assigned on it directly,
            // and the same object is taken as the result with no separate build step.
            Credentials.CredentialsBuilder credentialsBuilder = new Credentials.CredentialsBuilder();
            credentialsBuilder.credentials.clientId = androidPayToken.clientId;
            credentialsBuilder.credentials.clientSecret = androidPayToken.clientSecret;
            credentialsBuilder.credentials.merchantPosId = androidPayToken.merchantPosId;
            Credentials credentials = credentialsBuilder.credentials;

            AccountConfig.AccountConfigBuilder accountConfigBuilder = new AccountConfig.AccountConfigBuilder();
            accountConfigBuilder.accountConfig.credentials = credentials;
            // The order id fills the account name, tying the account config to this payment's
            // order.
            accountConfigBuilder.accountConfig.accountName = payment.orderId;
            AccountConfig accountConfig = accountConfigBuilder.accountConfig;
            ConfigurationApi configurationApi = context;
            // The built account config is not sent anywhere; only the success event is posted.
            dispatcher.dispatch(new Placeholder());
        } catch (ErrorPayload e) {
            // Only ErrorPayload is translated; other exceptions, including any raised by the
            // checks above, propagate unchanged.
            throw new DetailedErrorEvent(e, new NetworkErrorEvent());
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Mirrors the read in the private constructor; injected collaborators are not written, so
        // a recreated request must be injected again.
        parcel.writeParcelable(payment, i);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AndroidPayPaymentRequest request = (AndroidPayPaymentRequest) o;

        // Equality and hash depend only on payment, so two requests with equal payments match
        // whatever collaborators they hold.
        return Objects.equal(payment, request.payment);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(payment);
    }

    public static final class PaymentRequestInjector implements RequestListener<AndroidPayPaymentRequest> {

        private final ConfigurationApi context;
        private final EventBus dispatcher;
        private final ReservedPlaceholder serviceCall;

        public PaymentRequestInjector(ConfigurationApi context, EventBus dispatcher, ReservedPlaceholder serviceCall) {
            this.context = context;
            this.dispatcher = dispatcher;
            this.serviceCall = serviceCall;
        }

        @Override
        public final void inject(Request request) {
            // The cast assumes an AndroidPayPaymentRequest; any other Request type throws
            // ClassCastException.
            AndroidPayPaymentRequest paymentRequest = (AndroidPayPaymentRequest) request;
            paymentRequest.context = this.context;
            paymentRequest.dispatcher = this.dispatcher;
            paymentRequest.serviceCall = this.serviceCall;
        }
    }
}
