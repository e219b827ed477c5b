package com.payu.android.sdk.internal;

/**
 * Display value for each method: the formatted masked card number, the account number, or null for
 * bank tokens.
 */
public final class ValueExtractor implements PaymentMethodVisitor {

    private CardNumberFormatter formatter;

    public ValueExtractor(CardNumberFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public <T> T visitCard(CardToken paymentMethod) {
        return (T) formatter.formatCardNumber(paymentMethod.cardNumberMasked);
    }

    @Override
    public <T> T visitPbl(BankToken paymentMethod) {
        return null;
    }

    @Override
    public <T> T visitFinProduct(FinProduct finProduct) {
        return (T) finProduct.accountNumber;
    }
}
