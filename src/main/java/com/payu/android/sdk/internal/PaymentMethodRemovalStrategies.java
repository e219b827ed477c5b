/*
 * Groups the parts used to remove a payment method: a status visitor plus remote and local
 * removers, held in final public fields. The constructor takes the concrete remover types but
 * stores them as PaymentMethodRemover.
 */
package com.payu.android.sdk.internal;

public final class PaymentMethodRemovalStrategies {
    public final InactiveStatusVisitor statusVisitor;
    public final PaymentMethodRemover remoteRemover;
    public final PaymentMethodRemover localRemover;

    public PaymentMethodRemovalStrategies(InactiveStatusVisitor statusVisitor,
                                          RemotePaymentMethodRemover rpmRemover,
                                          LocalPaymentMethodRemover lpmRemover) {
        this.statusVisitor = statusVisitor;
        this.remoteRemover = rpmRemover;
        this.localRemover = lpmRemover;
    }
}
