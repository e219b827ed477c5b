/*
 * Holds the card, bank and pay-by-link handlers, which TokenRequestService reads directly, plus a
 * handler type for every other pay method.
 */
package com.payu.android.sdk.internal;

public final class TokenHandlerFactory {

    ChainedTokenHandler cardHandler;
    PexTokenHandler bankHandler;
    PayByLinkTokenHandler pblHandler;

    public TokenHandlerFactory(ChainedTokenHandler cardHandler, PexTokenHandler bankHandler,
                               PayByLinkTokenHandler pblHandler) {
        this.cardHandler = cardHandler;
        this.bankHandler = bankHandler;
        this.pblHandler = pblHandler;
    }

    final class UnsupportedTokenHandler implements PaymentTokenHandler {

        @Override
        public PaymentResult handle(OrderRequest request) {
            // Every request throws, so unknown pay methods fail instead of producing a result.
            throw new RuntimeException("Token type is not supported");
        }
    }

}
