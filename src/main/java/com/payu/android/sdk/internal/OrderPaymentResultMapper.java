/*
 * Converts an order payment result into authorization details. The authorization and payment id
 * are copied directly. The optional URLs and order ids are wrapped in Optional and then unwrapped
 * back to a value or null.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.event.AuthorizationDetails;
import com.payu.android.sdk.payment.model.OrderPaymentResult;

public final class OrderPaymentResultMapper implements Mapper<OrderPaymentResult, AuthorizationDetails> {

    @Override
    public final AuthorizationDetails map(OrderPaymentResult orderPaymentResult) {
        return toAuthorizationDetails(orderPaymentResult);
    }

    /**
     * The Builder is only scratch storage: its fields are passed by position to the
     * AuthorizationDetails constructor, and the seventh argument is always null. A null continue
     * URL on the result stays null in the details.
     */
    public static AuthorizationDetails toAuthorizationDetails(OrderPaymentResult orderPaymentResult) {
        AuthorizationDetails.Builder builder = new AuthorizationDetails.Builder();
        builder.authorization = orderPaymentResult.getAuthorization();
        builder.continueUrl = Optional.fromNullable(orderPaymentResult.getContinueUrl());
        builder.errorRedirectUrl = Optional.fromNullable(orderPaymentResult.getErrorRedirectUrl());
        builder.successRedirectUrl = Optional.fromNullable(orderPaymentResult.getSuccessRedirectUrl());
        builder.redirectUri = Optional.fromNullable(orderPaymentResult.getRedirectUri());
        builder.paymentId = orderPaymentResult.getPaymentId();
        builder.orderId = Optional.fromNullable(orderPaymentResult.getOrderId());
        builder.extOrderId = Optional.fromNullable(orderPaymentResult.getExtOrderId());
        return new AuthorizationDetails(builder.authorization, builder.redirectUri.orNull(), builder.paymentId,
                builder.successRedirectUrl.orNull(), builder.errorRedirectUrl.orNull(),
                builder.continueUrl.orNull(), null, builder.orderId.orNull(), builder.extOrderId.orNull());
    }
}
