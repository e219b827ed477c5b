/*
 * Turns WidgetModule.providePaymentService into a Factory, which the component hands to the
 * payment method presenter provider.
 */
package com.payu.android.sdk.internal.widget.inject;

import com.payu.android.sdk.payment.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WidgetModule_ProvidePaymentServiceFactory implements Factory<PaymentService> {
    private final WidgetModule module;

    public WidgetModule_ProvidePaymentServiceFactory(WidgetModule widgetModule) {
        this.module = widgetModule;
    }

    /**
     * Each get() calls the module again, which calls PaymentService.createInstance with the
     * widget's context; a null result throws NullPointerException with the shown message.
     */
    @Override
    public PaymentService get() {
        return Preconditions.checkNotNull(this.module.providePaymentService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WidgetModule_ProvidePaymentServiceFactory create(WidgetModule widgetModule) {
        return new WidgetModule_ProvidePaymentServiceFactory(widgetModule);
    }

    public static PaymentService proxyProvidePaymentService(WidgetModule widgetModule) {
        return Preconditions.checkNotNull(widgetModule.providePaymentService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
