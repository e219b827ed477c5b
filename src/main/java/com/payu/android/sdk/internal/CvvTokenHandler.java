/*
 * Claims card orders of exactly 11000 and answers them with CVV authorization, a random redirect
 * URI and a fixed mobile URI. Any other amount yields absent, so the chain moves on.
 */
package com.payu.android.sdk.internal;

import java.util.UUID;

final class CvvTokenHandler extends TokenChainHandler {

    @Override
    protected Optional<PaymentResult> tryHandle(OrderRequest request) {
        if (request.totalAmount == 11000) {
            PaymentResult.PaymentResultBuilder builder = new PaymentResult.PaymentResultBuilder();
            builder.redirectUri = UUID.randomUUID().toString();
            builder.redirectMobileUri = "http://abc.pl?refReqId=123";
            builder.authorization = PaymentResult.AuthorizationType.CVV;
            return Optional.of(builder.build());
        }
        return Optional.absent();
    }
}
