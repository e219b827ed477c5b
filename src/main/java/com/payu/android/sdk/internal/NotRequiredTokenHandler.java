/*
 * Answers every request with NOT_REQUIRED authorization and a random redirect URI. As the last
 * link, it takes any amount the earlier handlers passed on.
 */
package com.payu.android.sdk.internal;

import java.util.UUID;

final class NotRequiredTokenHandler extends TokenChainHandler {

    @Override
    protected Optional<PaymentResult> tryHandle(OrderRequest request) {
        PaymentResult.PaymentResultBuilder builder = new PaymentResult.PaymentResultBuilder();
        builder.redirectUri = UUID.randomUUID().toString();
        builder.authorization = PaymentResult.AuthorizationType.NOT_REQUIRED;
        return Optional.of(builder.build());
    }
}
