/*
 * Serves order creation by choosing a handler from the pay method type and delegating to it. Order
 * cancellation is accepted unconditionally.
 */
package com.payu.android.sdk.internal;

import retrofit.http.Body;

import java.util.ArrayList;

public final class TokenRequestService implements OrderCreationApi {

    private TokenHandlerFactory handlerFactory;

    public TokenRequestService(TokenHandlerFactory handlerFactory) {
        this.handlerFactory = handlerFactory;
    }

    @Override
    public RawResponse cancelOrder(@Body CancelPaymentPayload cancelReq) {
        // Always reports status 200 with an empty header list and no body.
        return new RawResponse("", 200, "", new ArrayList<>(), null);
    }

    @Override
    public PaymentResult createOrder(@Body OrderRequest paymentReq) {
        TokenHandlerFactory handlerFactory = this.handlerFactory;
        // When payMethods is null, the type is null.
        OrderRequest.PayMethodType type =
                paymentReq.payMethods != null ? paymentReq.payMethods.payMethod.type : null;
        PaymentTokenHandler handler;
        // Calling equals on the constant handles a null type and sends it on to the unsupported
        // handler, which throws. For example, a BANK_TOKEN order of 15000 reaches PexTokenHandler
        // and gets PEX_STRONG.
        if (OrderRequest.PayMethodType.CARD_TOKEN.equals(type)) {
            handler = handlerFactory.cardHandler;
        } else if (OrderRequest.PayMethodType.BANK_TOKEN.equals(type)) {
            handler = handlerFactory.bankHandler;
        } else if (OrderRequest.PayMethodType.PBL.equals(type)) {
            handler = handlerFactory.pblHandler;
        } else {
            // UnsupportedTokenHandler is an inner class, so it is created through the factory
            // instance.
            handler = handlerFactory.new UnsupportedTokenHandler();
        }
        return handler.handle(paymentReq);
    }
}
