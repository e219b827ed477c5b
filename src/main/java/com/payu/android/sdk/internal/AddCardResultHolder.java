/*
 * Wraps one add-card result in a public mutable field, so it travels as a single object.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.PUAddCardResult;

public final class AddCardResultHolder {

    public PUAddCardResult addCardResult;

    public AddCardResultHolder(PUAddCardResult paymentResult) {
        addCardResult = paymentResult;
    }
}
