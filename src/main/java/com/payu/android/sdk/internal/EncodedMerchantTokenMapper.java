/*
 * Maps a payment token to its encoded merchant token using the encoder held by the given
 * CardFilter, the same form CardFilter compares with stored tokens.
 */
package com.payu.android.sdk.internal;

public final class EncodedMerchantTokenMapper implements Mapper<PaymentToken, String> {
    final CardFilter cardFilter;

    public EncodedMerchantTokenMapper(CardFilter cardFilter) {
        this.cardFilter = cardFilter;
    }

    @Override
    public final String map(PaymentToken paymentToken) {
        return this.cardFilter.mapper.encode(paymentToken.getMerchantToken());
    }
}
