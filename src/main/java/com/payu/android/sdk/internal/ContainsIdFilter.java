/*
 * Guava predicate that accepts payment tokens whose merchant token appears in a given id list.
 * PaymentMethodsRepository uses it to keep only banks that were used before.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Predicate;

import java.util.List;

final class ContainsIdFilter implements Predicate<PaymentToken> {

    final PaymentMethodsRepository repository;
    final List ids;

    ContainsIdFilter(PaymentMethodsRepository repository,List ids) {
        this.repository = repository;
        this.ids = ids;
    }

    @Override
    public final boolean apply (PaymentToken paymentToken) {
        // The check uses the list's contains, so matching is by equals on the merchant token.
        return ids.contains(paymentToken.getMerchantToken());
    }
}
