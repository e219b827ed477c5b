/*
 * Extracts the value shown for a payment method: a formatted masked card number, a financial
 * product's account number, or null for bank tokens.
 */
package com.payu.android.sdk.internal;

public final class ValueExtractor<T> implements PaymentMethodVisitor<T> {

    private CardNumberFormatter formatter;

    public ValueExtractor(CardNumberFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public T visitCard(CardToken paymentMethod) {
        return (T) formatter.formatCardNumber(paymentMethod.cardNumberMasked);
    }

    @Override
    public T visitPbl(BankToken paymentMethod) {
        return null;
    }

    @Override
    public T visitFinProduct(FinProduct finProduct) {
        // This cast is unchecked, so T must accept the field's type.
        return (T) finProduct.accountNumber;
    }
}
