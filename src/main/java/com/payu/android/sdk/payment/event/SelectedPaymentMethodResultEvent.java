/*
 * Reports whether a payment method is selected and, if so, its description. The factory derives
 * both from an optional payment token. A present token gives SUCCESS plus the description produced
 * by having the visitor visit it. An absent token gives NO_SELECTED with a null description.
 */
package com.payu.android.sdk.payment.event;

import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.PaymentMethodDescriptionVisitor;
import com.payu.android.sdk.internal.PaymentToken;
import com.payu.android.sdk.internal.RuntimeTypeMarker;
import com.payu.android.sdk.payment.model.PaymentMethodDescription;

/**
 * Result of selecting a payment method, with the selected method's description if any.
 *
 * @deprecated
 */
@RuntimeTypeMarker
@Deprecated
public class SelectedPaymentMethodResultEvent {

    public enum Status {
        SUCCESS,
        NO_SELECTED
    }

    /**
     * The visitor is used only when the token is present, so for an absent token it is never
     * called.
     */
    public static SelectedPaymentMethodResultEvent create(PaymentMethodDescriptionVisitor visitor,
                                                          Optional<PaymentToken> paymentToken) {
        Status status = paymentToken.isPresent() ? Status.SUCCESS : Status.NO_SELECTED;
        PaymentMethodDescription paymentMethodDescription = paymentToken.isPresent() ? paymentToken.get().accept(visitor) : null;
        return new SelectedPaymentMethodResultEvent(status, paymentMethodDescription);
    }

    private Status status;

    private PaymentMethodDescription paymentMethodDescription;

    protected SelectedPaymentMethodResultEvent(Status status, PaymentMethodDescription paymentMethodDescription) {
        this.paymentMethodDescription = paymentMethodDescription;
        this.status = status;
    }

    public PaymentMethodDescription getPaymentMethodDescription() {
        return paymentMethodDescription;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * True only for SUCCESS, so it follows the status rather than whether the description is
     * non-null.
     */
    public boolean isPaymentMethodSelected() {
        return Status.SUCCESS == status;
    }
}
