/*
 * Exposes WidgetModule.providePaymentMethodPresenceNotifier both as a Factory and as a static
 * proxy; the component calls the proxy each time it builds a widget binder.
 */
package com.payu.android.sdk.internal.widget.inject;

import com.payu.android.sdk.payment.event.PaymentMethodPresenceNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WidgetModule_ProvidePaymentMethodPresenceNotifierFactory implements Factory<PaymentMethodPresenceNotifier> {
    private final WidgetModule module;

    public WidgetModule_ProvidePaymentMethodPresenceNotifierFactory(WidgetModule widgetModule) {
        this.module = widgetModule;
    }

    /**
     * Calls the module on every get(), which constructs a new PaymentMethodPresenceNotifier;
     * checkNotNull turns a null return into a NullPointerException with the shown message.
     */
    @Override
    public PaymentMethodPresenceNotifier get() {
        return Preconditions.checkNotNull(this.module.providePaymentMethodPresenceNotifier(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WidgetModule_ProvidePaymentMethodPresenceNotifierFactory create(WidgetModule widgetModule) {
        return new WidgetModule_ProvidePaymentMethodPresenceNotifierFactory(widgetModule);
    }

    public static PaymentMethodPresenceNotifier proxyProvidePaymentMethodPresenceNotifier(WidgetModule widgetModule) {
        return Preconditions.checkNotNull(widgetModule.providePaymentMethodPresenceNotifier(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
