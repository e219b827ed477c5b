/*
 * Provides the widget's payment method presenter by handing a PaymentMethodPresenterFactory to
 * WidgetModule.providePaymentMethodViewBinder. The provider form pulls the factory from another
 * Provider on each get(), while the static proxy takes a factory that is already built. The
 * component uses the proxy, with a factory it has just members-injected.
 */
package com.payu.android.sdk.internal.widget.inject;

import com.payu.android.sdk.internal.widget.presenter.BasePresenter;
import com.payu.android.sdk.internal.widget.presenter.PaymentMethodPresenter;
import com.payu.android.sdk.internal.widget.presenter.PaymentMethodPresenterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WidgetModule_ProvidePaymentMethodViewBinderFactory implements Factory<BasePresenter<PaymentMethodPresenter.PaymentMethodView>> {
    private final WidgetModule module;
    /**
     * Kept as a provider rather than an instance, so the factory is fetched each time get() runs,
     * not at construction.
     */
    private final Provider<PaymentMethodPresenterFactory> paymentMethodPresenterFactoryProvider;

    public WidgetModule_ProvidePaymentMethodViewBinderFactory(WidgetModule widgetModule, Provider<PaymentMethodPresenterFactory> provider) {
        this.module = widgetModule;
        this.paymentMethodPresenterFactoryProvider = provider;
    }

    /**
     * The factory is fetched first and then passed to the module, which picks the presenter by its
     * edit-mode flag; a null presenter raises NullPointerException.
     */
    @Override
    public BasePresenter<PaymentMethodPresenter.PaymentMethodView> get() {
        return Preconditions.checkNotNull(this.module.providePaymentMethodViewBinder(this.paymentMethodPresenterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WidgetModule_ProvidePaymentMethodViewBinderFactory create(WidgetModule widgetModule, Provider<PaymentMethodPresenterFactory> provider) {
        return new WidgetModule_ProvidePaymentMethodViewBinderFactory(widgetModule, provider);
    }

    public static BasePresenter<PaymentMethodPresenter.PaymentMethodView> proxyProvidePaymentMethodViewBinder(WidgetModule widgetModule, PaymentMethodPresenterFactory paymentMethodPresenterFactory) {
        return Preconditions.checkNotNull(widgetModule.providePaymentMethodViewBinder(paymentMethodPresenterFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
