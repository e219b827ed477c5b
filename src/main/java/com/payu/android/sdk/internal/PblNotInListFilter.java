/*
 * Guava predicate over banks that is true when the bank's merchant token is not in the given list,
 * the inverse of ContainsIdFilter. CheckoutContext uses it with the list of used banks to collect
 * the banks not used yet.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Predicate;

import java.util.List;

public final class PblNotInListFilter implements Predicate<BankToken> {

    final CheckoutContext checkoutContext;
    final List excludedTokens;

    public PblNotInListFilter(CheckoutContext checkoutContext,List excludedTokens) {
        this.checkoutContext = checkoutContext;
        this.excludedTokens = excludedTokens;
    }

    @Override
    public final boolean apply (BankToken paymentToken) {
        return !excludedTokens.contains(paymentToken.getMerchantToken());
    }
}
