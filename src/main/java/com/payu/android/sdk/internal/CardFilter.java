/*
 * Filters payment tokens against a stored list of encoded merchant tokens, keeping only
 * fin-product tokens whose encoded token is not in that list. filterSavedCards applies this to a
 * given list, and selectDefault uses it to decide whether the current selection passes through
 * CardSelector. Both read the stored list from TokenListStorage on each call and compare it with
 * tokens encoded by the same encoder that EncodedMerchantTokenMapper uses.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Predicate;

import java.util.List;

public final class CardFilter {
    public TokenListStorage storage;
    MethodIdEncoder mapper;

    public CardFilter(TokenListStorage storage, MethodIdEncoder mapper) {
        this.storage = storage;
        this.mapper = mapper;
    }

    /**
     * Card and PBL tokens are always dropped here, because BooleanVisitor accepts only fin
     * products.
     */
    public List<PaymentToken> filterSavedCards(List<PaymentToken> paymentTokens) {
        return filterUnused(paymentTokens, storage.getTokens()).toList();
    }

    /**
     * Returns actual unchanged when it is absent, or when every authorized fin product is already
     * in the stored list. Otherwise actual goes through CardSelector. Example: actual is a card
     * and one authorized fin product encodes to a value that is not stored, so the result is that
     * card.
     */
    public Optional<PaymentToken> selectDefault(Optional<PaymentToken> actual,
                                                Iterable<PaymentToken> authorizedCards) {
        final PaymentMethodVisitor<Boolean> visitor = new BooleanVisitor();
        Streams<PaymentToken> finProducts = Streams.from(authorizedCards).filter(new Predicate<PaymentToken>() {
            @Override
            public boolean apply(PaymentToken paymentToken) {
                return paymentToken.accept(visitor);
            }
        });
        List<String> usedPblList = storage.getTokens();
        return actual.isPresent() && !(filterUnused(finProducts, usedPblList).isEmpty()) ? actual.get().accept(new CardSelector()) : actual;
    }

    public Streams<PaymentToken> filterUnused(Iterable<PaymentToken> paymentMethods, final List<String> usedPblList) {
        final PaymentMethodVisitor<Boolean> visitor = new BooleanVisitor();
        return Streams.from(paymentMethods).filter(new Predicate<PaymentToken>() {
            @Override
            public boolean apply(PaymentToken paymentToken) {
                // Membership is tested on the encoded form, so the stored list must hold encoded
                // values. Example: with a stored list of ["a"], a fin product encoding to "a" is
                // excluded and one encoding to "b" passes.
                return !usedPblList.contains(mapper.encode(paymentToken.getMerchantToken())) && paymentToken.accept(visitor);
            }
        });
    }

    /**
     * Predicate visitor that is true only for fin products.
     */
    final class BooleanVisitor implements PaymentMethodVisitor<Boolean> {
        private BooleanVisitor() {
        }

        @Override
        public Boolean visitCard(CardToken cardToken) {
            return false;
        }

        @Override
        public Boolean visitPbl(BankToken bankToken) {
            return false;
        }

        @Override
        public Boolean visitFinProduct(FinProduct finProduct) {
            return true;
        }
    }

    /**
     * Applied to the current selection: a card or fin product is kept and a PBL selection becomes
     * absent.
     */
    final class CardSelector implements PaymentMethodVisitor<Optional<PaymentToken>> {
        private CardSelector() {
        }

        @Override
        public Optional<PaymentToken> visitCard(CardToken cardToken) {
            return Optional.of((PaymentToken) cardToken);
        }

        @Override
        public Optional<PaymentToken> visitPbl(BankToken bankToken) {
            return Optional.absent();
        }

        @Override
        public Optional<PaymentToken> visitFinProduct(FinProduct finProduct) {
            return Optional.of((PaymentToken) finProduct);
        }

    }

}
