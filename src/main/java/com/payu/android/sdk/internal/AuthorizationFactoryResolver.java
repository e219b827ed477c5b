/*
 * Chooses which authorization event factory handles a payment result by trying strategies in a
 * fixed priority order. The constructor builds the list once, and resolve returns the factory from
 * the first strategy that yields one.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Predicate;
import com.payu.android.sdk.payment.model.OrderPaymentResult;

import java.util.Arrays;
import java.util.List;

public final class AuthorizationFactoryResolver {
    private List<AuthorizationFactoryStrategy> strategies;

    private DefaultStrategy defaultStrategy = new DefaultStrategy();


    public AuthorizationFactoryResolver(final BrowserIntentHelper browserIntentHelper) {
        // Order matters: CVV is checked first, then browser redirect availability, then web
        // authorization. The default strategy is last and always yields a factory, so the list
        // always contains a match.
        strategies = Arrays.asList(new AuthorizationFactoryStrategy[]{
                new CvvStrategy(),
                new BrowserAvailabilityStrategy(browserIntentHelper),
                new WebStrategy(),
                defaultStrategy});
    }

    /**
     * createFactory runs twice on the chosen strategy, once in the predicate and again to get the
     * factory, so a fresh factory is built each time. For example, a CVV result matches
     * CvvStrategy first and returns a CvvAuthorizationFactory.
     */
    public final AuthorizationEventFactory resolve(final OrderPaymentResult result) {
        // first strategy able to create a factory for this result, the default one otherwise
        return CollectionUtils.find(strategies, new Predicate<AuthorizationFactoryStrategy>() {
                    @Override
                    public boolean apply(AuthorizationFactoryStrategy authorizationFactoryStrategy) {
                        return authorizationFactoryStrategy.createFactory(result).isPresent();
                    }
                }, defaultStrategy)
                .createFactory(result)
                .get();
    }
}
