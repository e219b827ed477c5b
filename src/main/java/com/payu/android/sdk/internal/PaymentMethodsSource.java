/*
 * Interface that reduces a remote payment methods reply to at most one selected token.
 */
package com.payu.android.sdk.internal;

public interface PaymentMethodsSource {

    Optional<PaymentToken> loadPaymentMethods (PaymentMethodsResponse remotePaymentMethods);
}
