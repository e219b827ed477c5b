/*
 * Base for a chain of handlers in which each one either claims a request or leaves it to the next
 * link.
 */
package com.payu.android.sdk.internal;

abstract class TokenChainHandler {

    protected TokenChainHandler next;

    public final PaymentResult handle(OrderRequest request) {
        TokenChainHandler handler = this;
        // Walks the links in a loop rather than recursing, and stops at the first present result.
        for (; ; ) {
            Optional<PaymentResult> result = handler.tryHandle(request);
            if (result.isPresent()) {
                return result.get();
            }
            handler = handler.next;
            if (handler == null) {
                return result.get();
            }
        }
    }

    /**
     * Returning this lets chains nest: in ChainedTokenHandler the innermost setNext runs first,
     * and the outermost call yields the head.
     */
    public final TokenChainHandler setNext(TokenChainHandler next) {
        this.next = next;
        return this;
    }

    protected abstract Optional<PaymentResult> tryHandle(OrderRequest request);

}
