/*
 * Offers the web authorization factory when the result's authorization kind is _3DS, PAY_BY_LINK
 * or PEX_STRONG, and absent otherwise.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.OrderPaymentResult;

import java.util.Arrays;
import java.util.List;

public final class WebStrategy implements AuthorizationFactoryStrategy {
    @Override
    public final Optional<AuthorizationEventFactory> createFactory(OrderPaymentResult result) {
        AuthorizationEventFactory factory = null;
        // It runs only after BrowserAvailabilityStrategy has declined, so a result with an
        // openable mobile redirect URI never gets here. contains uses equals, so a null
        // authorization gives absent.
        List<OrderPaymentResult.PaymentAuthorization> supportedAuthorizations =
                Arrays.asList(new OrderPaymentResult.PaymentAuthorization[]{
                        OrderPaymentResult.PaymentAuthorization._3DS,
                        OrderPaymentResult.PaymentAuthorization.PAY_BY_LINK,
                        OrderPaymentResult.PaymentAuthorization.PEX_STRONG});
        if (supportedAuthorizations.contains(result.getAuthorization())) {
            factory = new WebAuthorizationFactory();
        }
        return Optional.fromNullable(factory);
    }
}
