/*
 * Process-wide holder for one payment method description, reached through
 * InstanceHolder.getInstance(); the nested holder class means the instance is created when first
 * requested.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Preconditions;
import com.payu.android.sdk.payment.model.PaymentMethodDescription;

public final class PaymentMethodDescriptionStore {
    public PaymentMethodDescription description;

    PaymentMethodDescriptionStore() {
    }

    /**
     * Rejects null with an IllegalArgumentException carrying the given message; a later call
     * replaces the earlier description.
     */
    public final void setDescription(PaymentMethodDescription paymentMethodDescription) {
        Preconditions.checkArgument(paymentMethodDescription != null,
                "Payment method description must be provided");
        this.description = paymentMethodDescription;
    }

    public static final class InstanceHolder {
        private final static PaymentMethodDescriptionStore INSTANCE =
                new PaymentMethodDescriptionStore();

        public static PaymentMethodDescriptionStore getInstance() {
            return INSTANCE;
        }
    }
}
