/*
 * Declares the single injection entry point that Dagger implements over WidgetModule's bindings.
 */
package com.payu.android.sdk.internal.widget.inject;

import com.payu.android.sdk.payment.widget.PaymentMethodWidget;

import dagger.Component;

@Component(modules = {WidgetModule.class})
public interface WidgetComponent {
    void inject(PaymentMethodWidget paymentMethodWidget);
}
