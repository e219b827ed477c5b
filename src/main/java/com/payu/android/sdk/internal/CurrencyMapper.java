package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.Currency;

/**
 * Maps the internal currency enum onto the public Currency model, one constant to one constant.
 */
public final class CurrencyMapper implements Converter<OrderCurrency, Currency> {


    public CurrencyMapper() {
    }


    /**
     * A null input gives null, so a missing currency passes through instead of failing.
     */
    @Override
    public Currency convert(OrderCurrency currency) {
        if (currency == null) {
            return null;
        }
        switch (currency) {
            case PLN:
                return Currency.PLN;
            case CZK:
                return Currency.CZK;
            case EUR:
                return Currency.EUR;
            // A constant added to OrderCurrency without a case here fails at runtime with
            // ValueMappingException, not at compile time.
            default:
                throw new ValueMappingException("Unknown currency code: " + currency.name());
        }

    }

}
