/*
 * Guava predicate that flags a token when its merchant token is in the excluded list, or when the
 * checkout context's settings visitor returns false for it. CheckoutContext filters the token
 * stream with it.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Predicate;

import java.util.List;

public final class FinProductFilter implements Predicate<PaymentToken> {

    final CheckoutContext checkoutContext;
    final List excludedTokens;

    public FinProductFilter(CheckoutContext checkoutContext,List excludedTokens) {
        this.checkoutContext = checkoutContext;
        this.excludedTokens = excludedTokens;
    }

    @Override
    public final boolean apply (PaymentToken paymentToken) {
        // The contains check short-circuits, so the visitor runs only for tokens that are not in
        // the list.
        return excludedTokens.contains(paymentToken.getMerchantToken())
                || !paymentToken.accept(checkoutContext.settings);
    }
}
