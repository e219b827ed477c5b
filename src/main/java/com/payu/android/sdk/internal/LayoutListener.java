/*
 * Forwards every global layout pass of the payment list's view tree to placeFooter, so the footer
 * placement is rechecked after each layout.
 */
package com.payu.android.sdk.internal;

import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PaymentMethodsListView outer;

    LayoutListener(PaymentMethodsListView outer) {
        this.outer = outer;
    }

    @Override
    public void onGlobalLayout() {
        outer.placeFooter();
    }
}
