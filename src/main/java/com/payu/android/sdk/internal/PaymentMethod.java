package com.payu.android.sdk.internal;

/**
 * A payment method as a list shows it: its token and whether it is the selected one, can be used,
 * was just added, and goes first.
 */
public final class PaymentMethod {

    public final PaymentToken token;
    public final boolean selected;
    public final boolean active;
    public final boolean isNew;
    public final boolean preferred;

    public PaymentMethod(PaymentToken token, boolean selected, boolean active, boolean isNew, boolean preferred) {
        this.token = token;
        this.selected = selected;
        this.active = active;
        this.isNew = isNew;
        this.preferred = preferred;
    }
}
