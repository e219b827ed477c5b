/*
 * Mapper that turns a LocalCardsState into the card it holds. PaymentMethodsRepository applies it
 * to the locally stored card state.
 */
package com.payu.android.sdk.internal;

final class ExtractItemFunction implements Mapper<LocalCardsState, PaymentToken> {

    final PaymentMethodsRepository repository;

    ExtractItemFunction (PaymentMethodsRepository repository) {
        this.repository = repository;
    }

    @Override
    public final PaymentToken map (LocalCardsState state) {
        return state.card;
    }
}
