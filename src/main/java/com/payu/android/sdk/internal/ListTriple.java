/*
 * Groups two payment-token lists and one bank-token list in public fields; the constructor keeps
 * the given list references without copying.
 */
package com.payu.android.sdk.internal;

import java.util.List;

public final class ListTriple {

    public List<PaymentToken> firstItems;

    public List<BankToken> secondItems;

    public List<PaymentToken> thirdItems;

    public ListTriple(List<PaymentToken> firstItems, List<BankToken> secondItems, List<PaymentToken> thirdItems) {
        this.firstItems = firstItems;
        this.secondItems = secondItems;
        this.thirdItems = thirdItems;
    }
}
