/*
 * Copies an API payment result into the public OrderPaymentResult through its builder, translating
 * the authorization type with PaymentAuthorizationMapper.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.OrderPaymentResult;

public final class PaymentResultMapper implements Mapper<PaymentResult, OrderPaymentResult> {
    private PaymentAuthorizationMapper authorizationMapper;

    public PaymentResultMapper(PaymentAuthorizationMapper authorizationMapper) {
        this.authorizationMapper = authorizationMapper;
    }

    @Override
    public final OrderPaymentResult map(PaymentResult paymentResult) {
        // An unsupported or null authorization makes toPaymentAuthorization throw before anything
        // is built. PaymentExecution calls this only after it has filled a missing continue URL.
        OrderPaymentResult.Builder paymentResultBuilder = new OrderPaymentResult.Builder()
                .withPaymentId(paymentResult.paymentId)
                .withContinueUrl(paymentResult.continueUrl)
                .withRedirectUri(paymentResult.redirectUri)
                .withAuthorization(authorizationMapper.toPaymentAuthorization(paymentResult.authorization))
                .withRedirectMobileUri(paymentResult.redirectMobileUri)
                .withOrderId(paymentResult.orderId)
                .withExtOrderId(paymentResult.extOrderId)
                .withSuccessRedirectUrl(paymentResult.successRedirectUrl);
        return paymentResultBuilder.build();
    }
}
