/*
 * Turns an adapter position into the PaymentToken of the SavedCardsAdapter entry at that position.
 */
package com.payu.android.sdk.internal;

public final class IndexToTokenMapper implements Mapper<Integer, PaymentToken> {
    final SavedCardsAdapter adapter;

    public IndexToTokenMapper(SavedCardsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final PaymentToken map(Integer data) {
        return adapter.getEntry(data).token;
    }
}
