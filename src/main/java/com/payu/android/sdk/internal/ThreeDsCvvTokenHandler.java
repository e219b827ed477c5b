/*
 * Claims card orders of exactly 13000 and answers them with 3-D Secure authorization, the CVV mock
 * page as mobile URI, a summary continue URL and a random redirect URI. Other amounts go to the
 * next handler.
 */
package com.payu.android.sdk.internal;

import java.util.UUID;

final class ThreeDsCvvTokenHandler extends TokenChainHandler {

    @Override
    protected Optional<PaymentResult> tryHandle(OrderRequest request) {
        if (request.totalAmount == 13000) {
            PaymentResult.PaymentResultBuilder builder = new PaymentResult.PaymentResultBuilder();
            builder.redirectUri = UUID.randomUUID().toString();
            builder.redirectMobileUri =
                    "https://files.example/mock/index_cvv.html";
            builder.continueUrl =
                    "https://mobilesdk.checkout.example/pl/standard/co/summary";
            builder.authorization = PaymentResult.AuthorizationType._3DS;
            return Optional.of(builder.build());
        }
        return Optional.absent();
    }
}
