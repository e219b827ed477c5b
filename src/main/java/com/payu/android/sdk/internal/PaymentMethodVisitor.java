/*
 * Visitor with one method per payment token kind. A token's accept, as in FinProduct, calls the
 * matching method.
 */
package com.payu.android.sdk.internal;

public interface PaymentMethodVisitor<T> {

    T visitCard (CardToken cardToken);

    T visitPbl (BankToken bankToken);

    T visitFinProduct (FinProduct finProduct);
}
