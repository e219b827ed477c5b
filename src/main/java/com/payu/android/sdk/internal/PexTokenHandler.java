/*
 * Handles bank-token orders by exact amount. Orders of 15000 and 14000 ask for strong PEX
 * authorization through a fixed mobile page, and any other amount needs no authorization.
 */
package com.payu.android.sdk.internal;

import java.util.UUID;

public final class PexTokenHandler implements PaymentTokenHandler {

    @Override
    public PaymentResult handle(OrderRequest request) {
        PaymentResult.PaymentResultBuilder builder = new PaymentResult.PaymentResultBuilder();
        builder.redirectUri = UUID.randomUUID().toString();
        // Unlike the card chain, there is no minimum amount, so an order of 500 simply gets
        // NOT_REQUIRED.
        if (request.totalAmount == 15000) {
            builder.redirectMobileUri = "https://files.example/mock/index_pex.html";
            builder.authorization = PaymentResult.AuthorizationType.PEX_STRONG;
        } else if (request.totalAmount == 14000) {
            builder.redirectMobileUri = "https://files.example/mock/index_pex.html";
            // Only the 14000 case also carries a payment id, an app link whose ticket is passed
            // through unchanged.
            builder.paymentId = "mtm://pl.mbank.PAY?ticket=664df89d868a7ebce077f4456b22e349ae110c8bcb20184459203f02b867b1bc";
            builder.authorization = PaymentResult.AuthorizationType.PEX_STRONG;
        } else {
            builder.authorization = PaymentResult.AuthorizationType.NOT_REQUIRED;
        }
        return builder.build();
    }
}
