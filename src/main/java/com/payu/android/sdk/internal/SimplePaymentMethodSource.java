/*
 * Replaces its entries with bank tokens mapped to PaymentMethods and notifies observers; an empty
 * input list ends in an invalidation notice.
 */
package com.payu.android.sdk.internal;

import java.util.List;

public final class SimplePaymentMethodSource extends ItemDataSource {

    final private PaymentMethodMapper mapper = new PaymentMethodMapper();

    public final void replaceEntries(List<BankToken> data) {
        clearEntries();

        List<PaymentMethod> list = Streams.of(data).map(mapper).toList();
        addEntries(list);
        notifyDataChanged();
    }

    static final class PaymentMethodMapper implements Mapper<BankToken, PaymentMethod> {
        private PaymentMethodMapper() {
        }

        @Override
        public final PaymentMethod map(BankToken paymentToken) {
            // All flags are fixed for bank entries except the last, which comes from the token's
            // isActive().
            return new PaymentMethod(paymentToken, false, true, false, paymentToken.isActive());
        }
    }
}
