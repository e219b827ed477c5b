/*
 * Wraps WidgetModule.providePaymentEventBus as a provider, which the component feeds to the
 * payment method presenter provider in initialize().
 */
package com.payu.android.sdk.internal.widget.inject;

import com.payu.android.sdk.payment.PaymentEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WidgetModule_ProvidePaymentEventBusFactory implements Factory<PaymentEventBus> {
    private final WidgetModule module;

    public WidgetModule_ProvidePaymentEventBusFactory(WidgetModule widgetModule) {
        this.module = widgetModule;
    }

    /**
     * Each get() reaches the module, which constructs a new PaymentEventBus, so repeated calls
     * never return the same bus; a null result would throw NullPointerException.
     */
    @Override
    public PaymentEventBus get() {
        return Preconditions.checkNotNull(this.module.providePaymentEventBus(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WidgetModule_ProvidePaymentEventBusFactory create(WidgetModule widgetModule) {
        return new WidgetModule_ProvidePaymentEventBusFactory(widgetModule);
    }

    public static PaymentEventBus proxyProvidePaymentEventBus(WidgetModule widgetModule) {
        return Preconditions.checkNotNull(widgetModule.providePaymentEventBus(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
