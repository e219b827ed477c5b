/*
 * Answers every request, whatever its amount, with PAY_BY_LINK authorization, a fixed mobile page
 * URI and a random redirect URI.
 */
package com.payu.android.sdk.internal;

import java.util.UUID;

public final class PayByLinkTokenHandler implements PaymentTokenHandler {

    @Override
    public PaymentResult handle(OrderRequest request) {
        PaymentResult.PaymentResultBuilder builder = new PaymentResult.PaymentResultBuilder();
        builder.authorization = PaymentResult.AuthorizationType.PAY_BY_LINK;
        builder.redirectMobileUri = "https://files.example/mock/index_pbl.html";
        builder.redirectUri = UUID.randomUUID().toString();
        return builder.build();
    }
}
