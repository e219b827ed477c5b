/*
 * Handles card-token orders by rejecting amounts under 10000 and then passing the request along a
 * chain of handlers. Each handler in the chain claims one exact amount, and the chain ends with a
 * catch-all.
 */
package com.payu.android.sdk.internal;

public final class ChainedTokenHandler implements PaymentTokenHandler {

    private EmptyConfig config;
    private TokenChainHandler chain;

    public ChainedTokenHandler(EmptyConfig config) {
        this.config = config;
        // setNext returns the handler it is called on, so this nested expression yields the CVV
        // handler as the head of the chain.
        chain = new CvvTokenHandler()
                .setNext(new ThreeDsTokenHandler()
                        .setNext(new ThreeDsCvvTokenHandler()
                                .setNext(new NotRequiredTokenHandler())));
    }

    @Override
    public PaymentResult handle(OrderRequest request) {
        // 10 * 10 * 100 is 10000, so 9999 gets a bad request while 10000 goes on to the chain.
        if (request.totalAmount < 10 * 10 * 100) {
            throw ApiException.badRequest("{}");
        }
        return chain.handle(request);
    }

}
