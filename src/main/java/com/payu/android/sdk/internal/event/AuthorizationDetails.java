/*
 * Carries one authorization step's data across Android components, inside the CVV and web
 * authorization events. The constructor takes nullable values and wraps each in Optional;
 * writeToParcel unwraps them back to null, and CREATOR reads them in the same order and passes
 * them to that constructor, so write order and read order must match. Builder only holds values
 * and has no build method.
 */
package com.payu.android.sdk.internal.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.payment.model.OrderPaymentResult;

import java.util.HashMap;
import java.util.Map;

/**
 * What an authorization step needs: its type, the page or CVV path to go to (redirectUri), the
 * payment and order ids, and the URLs and POST parameters of the redirect.
 */
public final class AuthorizationDetails implements Parcelable {

    /**
     * Unlike the Optional fields below, this field and redirectUri are not final and can be
     * reassigned after construction.
     */
    public OrderPaymentResult.PaymentAuthorization paymentAuthorization;
    public Optional<String> redirectUri;
    public final Optional<String> paymentId;
    public final Optional<String> successRedirectUrl;
    public final Optional<String> errorRedirectUrl;
    public final Optional<String> continueUrl;
    public final Optional<Map<String, String>> postParameterMap;
    public final Optional<String> orderId;
    public final Optional<String> extOrderId;

    /**
     * Any argument may be null; it becomes Optional.absent(), and writeToParcel turns it back into
     * null.
     */
    public AuthorizationDetails(OrderPaymentResult.PaymentAuthorization paymentAuthorization, String redirectUri,
                                String paymentId, String successRedirectUrl, String errorRedirectUrl,
                                String continueUrl, Map<String, String> postParameterMap, String orderId,
                                String extOrderId) {
        this.paymentAuthorization = paymentAuthorization;
        this.redirectUri = Optional.fromNullable(redirectUri);
        this.paymentId = Optional.fromNullable(paymentId);
        this.successRedirectUrl = Optional.fromNullable(successRedirectUrl);
        this.errorRedirectUrl = Optional.fromNullable(errorRedirectUrl);
        this.continueUrl = Optional.fromNullable(continueUrl);
        this.postParameterMap = Optional.fromNullable(postParameterMap);
        this.orderId = Optional.fromNullable(orderId);
        this.extOrderId = Optional.fromNullable(extOrderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with Java serialization, so PaymentAuthorization must be Serializable; a null is
        // written and read back as null.
        dest.writeSerializable(paymentAuthorization);
        dest.writeString(redirectUri.orNull());
        dest.writeString(paymentId.orNull());
        dest.writeString(successRedirectUrl.orNull());
        dest.writeString(errorRedirectUrl.orNull());
        dest.writeString(continueUrl.orNull());
        // Map itself is not Serializable, so the map is copied into a HashMap; an absent map is
        // written as null and comes back absent.
        dest.writeSerializable(postParameterMap.isPresent() ? new HashMap<String, String>(postParameterMap.get()) : null);
        dest.writeString(orderId.orNull());
        dest.writeString(extOrderId.orNull());
    }

    /**
     * The unchecked warning comes from casting the deserialized object to Map<String, String>.
     */
    @SuppressWarnings("unchecked")
    public static final Creator<AuthorizationDetails> CREATOR = new Creator<AuthorizationDetails>() {
        @Override
        public AuthorizationDetails createFromParcel(Parcel in) {
            // Reads exactly in write order: the authorization, five strings (redirect URI, payment
            // id, success, error and continue URLs), the map, then order id and external order id;
            // moving one read on either side shifts every later field.
            return new AuthorizationDetails((OrderPaymentResult.PaymentAuthorization) in.readSerializable(),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    (Map<String, String>) in.readSerializable(), in.readString(), in.readString());
        }

        @Override
        public AuthorizationDetails[] newArray(int size) {
            return new AuthorizationDetails[size];
        }
    };

    /**
     * The values read off an order payment result before the details are made.
     */
    public static final class Builder {
        public OrderPaymentResult.PaymentAuthorization authorization;
        public Optional<String> redirectUri;
        /**
         * Unlike the other values, paymentId is held as a plain String, not an Optional.
         */
        public String paymentId;
        public Optional<String> successRedirectUrl;
        public Optional<String> errorRedirectUrl;
        public Optional<String> continueUrl;
        public Optional<String> orderId;
        public Optional<String> extOrderId;
    }
}
