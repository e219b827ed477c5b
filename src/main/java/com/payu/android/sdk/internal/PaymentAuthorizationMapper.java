/*
 * Translates the order API's authorization types into the public payment authorization values
 * through a static enum map filled once when the class loads. Each of the five listed types maps
 * to the public value of the same name, and any other type is rejected.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.PaymentResult.AuthorizationType;
import com.payu.android.sdk.payment.model.OrderPaymentResult;

import java.util.Map;

public final class PaymentAuthorizationMapper implements Mapper<PaymentResult.AuthorizationType, OrderPaymentResult.PaymentAuthorization> {
    private static final Map<PaymentResult.AuthorizationType, OrderPaymentResult.PaymentAuthorization> AUTHORIZATION_MAP = CollectionsFactory.newEnumMap(AuthorizationType.class);

    static {
        AUTHORIZATION_MAP.put(AuthorizationType._3DS, OrderPaymentResult.PaymentAuthorization._3DS);
        AUTHORIZATION_MAP.put(AuthorizationType.CVV, OrderPaymentResult.PaymentAuthorization.CVV);
        AUTHORIZATION_MAP.put(AuthorizationType.PAY_BY_LINK, OrderPaymentResult.PaymentAuthorization.PAY_BY_LINK);
        AUTHORIZATION_MAP.put(AuthorizationType.PEX_STRONG, OrderPaymentResult.PaymentAuthorization.PEX_STRONG);
        AUTHORIZATION_MAP.put(AuthorizationType.NOT_REQUIRED, OrderPaymentResult.PaymentAuthorization.NOT_REQUIRED);
    }

    @Override
    public final OrderPaymentResult.PaymentAuthorization map(AuthorizationType authorization) {
        return toPaymentAuthorization(authorization);
    }

    /**
     * A type with no entry throws IllegalArgumentException with its name in the message. A null
     * argument throws NullPointerException instead, because name() is called while the message is
     * built, before the check runs.
     */
    public static OrderPaymentResult.PaymentAuthorization toPaymentAuthorization(AuthorizationType oldAuthorization) {
        Preconditions.checkArgument(AUTHORIZATION_MAP.containsKey(oldAuthorization), "Authorization not supported " + oldAuthorization.name());
        return AUTHORIZATION_MAP.get(oldAuthorization);
    }
}
