/*
 * Runs one payment for a fixed token. It builds the pay method from the token's type and merchant
 * token, converts the order into a request carrying that pay method, creates the order through the
 * API and records the token's description. It then maps the API result to a public result and
 * dispatches the authorization event picked for it. An ErrorPayload thrown during these steps is
 * rethrown as DetailedErrorEvent paired with a payment failed event.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.OrderRequest.PayMethod;
import com.payu.android.sdk.internal.OrderRequest.PayMethods;
import com.payu.android.sdk.payment.event.PaymentFailedEvent;
import com.payu.android.sdk.payment.model.Order;
import com.payu.android.sdk.payment.model.OrderPaymentResult;
import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;

public final class PaymentExecution implements PaymentCallback {
    private CardTokenTypeResolver payMethodTypeResolver;
    private PaymentMethodDescriptionStore descriptionStore;
    private OrderCreationApi orderApi;
    private AuthorizationFactoryResolver authorizationResolver;
    private PaymentToken token;
    private PaymentMethodDescriptionVisitor paymentMethodMapper;
    private OrderConverterHolder orderConverter;
    private EventDispatcher authStore;
    private PaymentResultMapper paymentResultMapper;

    public PaymentExecution(PaymentToken token, CardTokenTypeResolver payMethodTypeResolver,
                            PaymentMethodDescriptionStore descriptionStore, OrderCreationApi orderApi,
                            AuthorizationFactoryResolver authorizationResolver,
                            PaymentMethodDescriptionVisitor paymentMethodMapper,
                            OrderConverterHolder orderConverter, EventDispatcher authStore,
                            PaymentResultMapper paymentResultMapper) {
        this.payMethodTypeResolver = payMethodTypeResolver;
        this.descriptionStore = descriptionStore;
        this.orderApi = orderApi;
        this.authorizationResolver = authorizationResolver;
        this.token = token;
        this.paymentMethodMapper = paymentMethodMapper;
        this.orderConverter = orderConverter;
        this.authStore = authStore;
        this.paymentResultMapper = paymentResultMapper;
    }

    @Override
    public final void execute(Order order) throws DetailedErrorEvent {
        try {
            PayMethod payMethod = new PayMethod(token.accept(payMethodTypeResolver),
                    token.getMerchantToken());
            OrderRequest request = orderConverter.converter.map(order);
            request.payMethods = new PayMethods(payMethod);
            PaymentResult paymentResult = orderApi.createOrder(request);
            // The description is stored only after the order is created, so a failed API call
            // leaves the previous description untouched.
            descriptionStore.setDescription(token.accept(paymentMethodMapper));
            // When the API returns no continue URL, the request's fixed continue URL is copied
            // into the result before mapping, so the authorization step always has one.
            if (paymentResult.continueUrl == null) {
                paymentResult.continueUrl = request.continueUrl;
            }
            OrderPaymentResult orderPaymentResult = paymentResultMapper.map(paymentResult);
            // The resolver picks an authorization factory from the mapped result, and that factory
            // builds the event dispatched next.
            AuthorizationEvent authorization = authorizationResolver.resolve(orderPaymentResult)
                    .createAuthorizationEvent(orderPaymentResult);
            authStore.dispatch(authorization);
        } catch (ErrorPayload errorPayload) {
            throw new DetailedErrorEvent(errorPayload, new PaymentFailedEvent());
        }
    }
}
