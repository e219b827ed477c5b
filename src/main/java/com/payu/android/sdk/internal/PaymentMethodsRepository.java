/*
 * Chooses the payment method to present from remote and locally stored ones. It merges the server
 * list with the card from the local card state and drops banks that were never used. The
 * PaymentMethodSelector then picks from what remains, and that pick is passed with the full
 * unfiltered list to CardFilter.selectDefault for the final answer.
 */
package com.payu.android.sdk.internal;

import com.google.common.collect.FluentIterable;

import java.util.List;

public final class PaymentMethodsRepository implements PaymentMethodsSource {

    private PaymentMethodSelector api;
    private LocalCardsRepository cardSource;
    private UsedPaymentMethodsStorage excludedIds;
    private CardFilter resultMapper;

    public PaymentMethodsRepository (PaymentMethodSelector api, LocalCardsRepository cardSource,
            UsedPaymentMethodsStorage excludedIds, CardFilter resultMapper) {
        this.api = api;
        this.cardSource = cardSource;
        this.excludedIds = excludedIds;
        this.resultMapper = resultMapper;
    }

    @Override
    public final Optional<PaymentToken> loadPaymentMethods (PaymentMethodsResponse remoteResponse) {

        List<PaymentToken> remotePaymentMethods = remoteResponse.toPaymentMethods();
        Optional<LocalCardsState> localCardStates = cardSource.loadCards();
        // The local state, when present, yields its card. presentInstances then drops the absent
        // case, so having no local card adds nothing.
        List<Optional<PaymentToken>> localFilteredList = CollectionsFactory.newArrayList(localCardStates.transform(new ExtractItemFunction(this)));

        List<PaymentToken> allPaymentMethods = CollectionsFactory.newArrayList(
                CollectionUtils.concat(remotePaymentMethods, Optional.presentInstances(localFilteredList)));

        FluentIterable<PaymentToken> concat = FluentIterable.from(allPaymentMethods);

        // PBLs are kept only when they were used before; all other methods pass through
        List<PaymentToken> paymentTokens = concat
                .filter(Predicates.or(Predicates.and(Predicates.<PaymentToken> instanceOf(BankToken.class),
                        new ContainsIdFilter(this, excludedIds.getUsedPblList())), Predicates.<PaymentToken> not(
                        Predicates.instanceOf(BankToken.class)))).toList();

        // For example, remote [card A, used bank B, unused bank C] gives the selector [A, B],
        // while selectDefault still receives A, B and C.
        Optional<PaymentToken> paymentTokenOptional = api.selectMethod(paymentTokens);
        return resultMapper.selectDefault(paymentTokenOptional, allPaymentMethods);
    }


}
