package com.payu.android.sdk.internal;

/**
 * A payment method as a list shows it: its token and whether it is the selected one, can be removed
 * (the lists read the same value as active), was just added, and goes first.
 */
public final class PaymentMethod {

    public final PaymentToken token;
    public final boolean selected;
    public final boolean removable;
    public final boolean active;
    public final boolean isNew;
    public final boolean preferred;

    public PaymentMethod(PaymentToken token, boolean selected, boolean removable, boolean isNew, boolean preferred) {
        this.token = token;
        this.selected = selected;
        this.removable = removable;
        this.active = removable;
        this.isNew = isNew;
        this.preferred = preferred;
    }
}
