/*
 * Produces a PaymentExecution for any token kind by visiting the token. Card, PBL and fin-product
 * tokens all get the same kind of execution, built from the visited token and the collaborators
 * passed to the constructor. Each visit creates a new execution, so executions share no
 * per-payment state beyond those collaborators.
 */
package com.payu.android.sdk.internal;

public final class PaymentExecutorFactory implements PaymentExecutor {
    private final EventDispatcher authStore;
    private final PaymentMethodDescriptionVisitor paymentMethodMapper;
    private final OrderCreationApi orderApi;
    private final PaymentMethodDescriptionStore descriptionStore;
    private final AuthorizationFactoryResolver authorizationResolver;
    private final OrderConverterHolder orderConverter;
    private final CardTokenTypeResolver payMethodTypeResolver;
    private final PaymentResultMapper paymentResultMapper;

    /**
     * The parameter order here differs from PaymentExecution's constructor; newExecution passes
     * the fields in that constructor's order.
     */
    public PaymentExecutorFactory(OrderCreationApi orderApi, PaymentMethodDescriptionStore descriptionStore,
                                  AuthorizationFactoryResolver authorizationResolver,
                                  PaymentMethodDescriptionVisitor paymentMethodMapper,
                                  OrderConverterHolder orderConverter, CardTokenTypeResolver payMethodTypeResolver,
                                  PaymentResultMapper paymentResultMapper,
                                  EventDispatcher authStore) {
        this.authStore = authStore;
        this.paymentMethodMapper = paymentMethodMapper;
        this.orderApi = orderApi;
        this.descriptionStore = descriptionStore;
        this.authorizationResolver = authorizationResolver;
        this.orderConverter = orderConverter;
        this.payMethodTypeResolver = payMethodTypeResolver;
        this.paymentResultMapper = paymentResultMapper;
    }

    @Override
    public PaymentCallback visitPbl(BankToken bankToken) {
        return newExecution(bankToken);
    }

    @Override
    public PaymentCallback visitFinProduct(FinProduct finProduct) {
        return newExecution(finProduct);
    }

    @Override
    public PaymentCallback visitCard(CardToken cardToken) {
        return newExecution(cardToken);
    }

    /**
     * The token is the only per-call input. Every other argument is the same instance for all
     * executions, so a write to the description store by one execution is seen by the others.
     */
    private PaymentExecution newExecution(PaymentToken token) {
        return new PaymentExecution(token, payMethodTypeResolver, descriptionStore, orderApi, authorizationResolver,
                paymentMethodMapper, orderConverter, authStore, paymentResultMapper);
    }
}
