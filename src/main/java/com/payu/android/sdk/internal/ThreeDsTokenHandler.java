/*
 * Claims card orders of exactly 12000 and answers them with 3-D Secure authorization, the plain
 * mock page as mobile URI, a summary continue URL and a random redirect URI. Other amounts yield
 * absent.
 */
package com.payu.android.sdk.internal;

import java.util.UUID;

final class ThreeDsTokenHandler extends TokenChainHandler {

    @Override
    protected Optional<PaymentResult> tryHandle(OrderRequest request) {
        if (request.totalAmount == 12000) {
            PaymentResult.PaymentResultBuilder builder = new PaymentResult.PaymentResultBuilder();
            builder.redirectUri = UUID.randomUUID().toString();
            builder.redirectMobileUri =
                    "https://files.example/mock/index.html";
            builder.continueUrl =
                    "https://mobilesdk.checkout.example/pl/standard/co/summary";
            builder.authorization = PaymentResult.AuthorizationType._3DS;
            return Optional.of(builder.build());
        }
        return Optional.absent();
    }
}
