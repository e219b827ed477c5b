/*
 * Wires a PaymentMethodWidget's collaborators from one WidgetModule. The Builder collects the
 * module, and build() creates the component, whose constructor runs initialize() to chain the
 * provider objects. Those providers feed the classes that take providers, such as the two brand
 * inflaters and the payment method presenter. inject() then fills the widget's fields through the
 * get* helpers, which call module methods directly on every call. Every provider and direct call
 * reaches back to the same module instance, so its context, attributes and edit-mode flag shape
 * everything handed to the widget.
 */
package com.payu.android.sdk.internal.widget.inject;

import com.payu.android.sdk.internal.widget.PaymentMethodWidgetBinder;
import com.payu.android.sdk.internal.widget.PaymentMethodWidgetBinder_Factory;
import com.payu.android.sdk.internal.widget.brand.BrandInflaterFactory;
import com.payu.android.sdk.internal.widget.brand.BrandInflaterFactory_Factory;
import com.payu.android.sdk.internal.widget.brand.ClassicStyledBrandViewInflater_Factory;
import com.payu.android.sdk.internal.widget.brand.FlatStyledBrandViewInflater_Factory;
import com.payu.android.sdk.internal.widget.brand.WidgetStyledBrandViewInflater;
import com.payu.android.sdk.internal.widget.content.StaticContentUrlProvider_Factory;
import com.payu.android.sdk.internal.widget.presenter.BasePresenter;
import com.payu.android.sdk.internal.widget.presenter.EditModePaymentMethodPresenter_Factory;
import com.payu.android.sdk.internal.widget.presenter.PaymentMethodPresenter;
import com.payu.android.sdk.internal.widget.presenter.PaymentMethodPresenterFactory;
import com.payu.android.sdk.internal.widget.presenter.PaymentMethodPresenterFactory_Factory;
import com.payu.android.sdk.internal.widget.presenter.PaymentMethodPresenterFactory_MembersInjector;
import com.payu.android.sdk.internal.widget.presenter.PaymentMethodPresenter_Factory;
import com.payu.android.sdk.payment.widget.PaymentMethodWidget;
import com.payu.android.sdk.payment.widget.PaymentMethodWidget_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerWidgetComponent implements WidgetComponent {
    /**
     * These fields hold only the recipes for objects, never built objects; they are set once in
     * initialize() and reused by every inject call.
     */
    private ClassicStyledBrandViewInflater_Factory classicStyledBrandViewInflaterProvider;
    private FlatStyledBrandViewInflater_Factory flatStyledBrandViewInflaterProvider;
    private PaymentMethodPresenter_Factory paymentMethodPresenterProvider;
    private WidgetModule_ProvideBrandingColorProviderFactory provideBrandingColorProvider;
    private WidgetModule_ProvidePaymentEventBusFactory providePaymentEventBusProvider;
    private WidgetModule_ProvidePaymentServiceFactory providePaymentServiceProvider;
    private WidgetModule_ProvidePicassoFactory providePicassoProvider;
    private WidgetModule_ProvideRestEnvironmentFactory provideRestEnvironmentProvider;
    private StaticContentUrlProvider_Factory staticContentUrlProvider;
    private WidgetModule widgetModule;

    private DaggerWidgetComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Hands over both the flat and the classic inflater providers, so the factory can create
     * either style later; nothing here is cached, so each call makes a separate
     * newBrandInflaterFactory call.
     */
    private BrandInflaterFactory getBrandInflaterFactory() {
        return BrandInflaterFactory_Factory.newBrandInflaterFactory(WidgetModule_ProvideContextFactory.proxyProvideContext(this.widgetModule), this.flatStyledBrandViewInflaterProvider, this.classicStyledBrandViewInflaterProvider);
    }

    /**
     * Depends on the module's stored attribute set and default style, so the inflater follows the
     * widget's own XML attributes.
     */
    private WidgetStyledBrandViewInflater getWidgetStyledBrandViewInflater() {
        return WidgetModule_ProvideWidgetStyledBrandViewInflaterFactory.proxyProvideWidgetStyledBrandViewInflater(this.widgetModule, getBrandInflaterFactory());
    }

    /**
     * DoubleCheck.lazy delays Picasso.with until the binder first asks for it, then returns that
     * same instance from this Lazy; translation and the presence notifier are fetched right away
     * through the proxy methods.
     */
    private PaymentMethodWidgetBinder getPaymentMethodWidgetBinder() {
        return PaymentMethodWidgetBinder_Factory.newPaymentMethodWidgetBinder(DoubleCheck.lazy(this.providePicassoProvider), WidgetModule_ProvideTranslationFactory.proxyProvideTranslation(this.widgetModule), WidgetModule_ProvidePaymentMethodPresenceNotifierFactory.proxyProvidePaymentMethodPresenceNotifier(this.widgetModule));
    }

    /**
     * The presenter factory gets its two presenter providers through fields, not through its
     * constructor, so without injectPaymentMethodPresenterFactory those fields would stay unset.
     */
    private PaymentMethodPresenterFactory getPaymentMethodPresenterFactory() {
        return injectPaymentMethodPresenterFactory(PaymentMethodPresenterFactory_Factory.newPaymentMethodPresenterFactory());
    }

    private BasePresenter<PaymentMethodPresenter.PaymentMethodView> getBasePresenterOfPaymentMethodView() {
        return WidgetModule_ProvidePaymentMethodViewBinderFactory.proxyProvidePaymentMethodViewBinder(this.widgetModule, getPaymentMethodPresenterFactory());
    }

    /**
     * Order matters because each create() captures the fields passed to it at that moment.
     * provideRestEnvironmentProvider must be set before staticContentUrlProvider, and that before
     * the flat and classic inflater providers; moving a line above its dependency would pass null
     * to create.
     */
    private void initialize(Builder builder) {
        this.widgetModule = builder.widgetModule;
        this.providePicassoProvider = WidgetModule_ProvidePicassoFactory.create(builder.widgetModule);
        this.provideBrandingColorProvider = WidgetModule_ProvideBrandingColorProviderFactory.create(builder.widgetModule);
        this.provideRestEnvironmentProvider = WidgetModule_ProvideRestEnvironmentFactory.create(builder.widgetModule);
        this.staticContentUrlProvider = StaticContentUrlProvider_Factory.create(this.provideRestEnvironmentProvider);
        this.flatStyledBrandViewInflaterProvider = FlatStyledBrandViewInflater_Factory.create(this.providePicassoProvider, this.provideBrandingColorProvider, this.staticContentUrlProvider);
        this.classicStyledBrandViewInflaterProvider = ClassicStyledBrandViewInflater_Factory.create(this.providePicassoProvider, this.staticContentUrlProvider);
        this.providePaymentServiceProvider = WidgetModule_ProvidePaymentServiceFactory.create(builder.widgetModule);
        this.providePaymentEventBusProvider = WidgetModule_ProvidePaymentEventBusFactory.create(builder.widgetModule);
        this.paymentMethodPresenterProvider = PaymentMethodPresenter_Factory.create(this.providePaymentServiceProvider, this.providePaymentEventBusProvider);
    }

    @Override
    public void inject(PaymentMethodWidget paymentMethodWidget) {
        injectPaymentMethodWidget(paymentMethodWidget);
    }

    /**
     * The edit-mode presenter factory takes no dependencies, while the regular presenter provider
     * was wired to the payment service and event bus in initialize().
     */
    private PaymentMethodPresenterFactory injectPaymentMethodPresenterFactory(PaymentMethodPresenterFactory paymentMethodPresenterFactory) {
        PaymentMethodPresenterFactory_MembersInjector.injectMEditModePaymentMethodPresenterProvider(paymentMethodPresenterFactory, EditModePaymentMethodPresenter_Factory.create());
        PaymentMethodPresenterFactory_MembersInjector.injectMPaymentMethodPresenterProvider(paymentMethodPresenterFactory, this.paymentMethodPresenterProvider);
        return paymentMethodPresenterFactory;
    }

    /**
     * Nothing built here is stored in the component, so a second inject call runs the helpers
     * again instead of reusing earlier results.
     */
    private PaymentMethodWidget injectPaymentMethodWidget(PaymentMethodWidget paymentMethodWidget) {
        PaymentMethodWidget_MembersInjector.injectMWidgetStyledBrandViewInflater(paymentMethodWidget, getWidgetStyledBrandViewInflater());
        PaymentMethodWidget_MembersInjector.injectMPaymentMethodWidgetBinder(paymentMethodWidget, getPaymentMethodWidgetBinder());
        PaymentMethodWidget_MembersInjector.injectMPaymentMethodPresenter(paymentMethodWidget, getBasePresenterOfPaymentMethodView());
        // Translation is requested again here, separately from the one passed to the binder.
        PaymentMethodWidget_MembersInjector.injectMTranslation(paymentMethodWidget, WidgetModule_ProvideTranslationFactory.proxyProvideTranslation(this.widgetModule));
        PaymentMethodWidget_MembersInjector.injectMContext(paymentMethodWidget, WidgetModule_ProvideContextFactory.proxyProvideContext(this.widgetModule));
        return paymentMethodWidget;
    }

    public static final class Builder {
        private WidgetModule widgetModule;

        private Builder() {
        }

        /**
         * checkNotNull rejects null at once with a NullPointerException, so build() sees a null
         * module only if this setter was never called.
         */
        public Builder widgetModule(WidgetModule widgetModule) {
            this.widgetModule = Preconditions.checkNotNull(widgetModule);
            return this;
        }

        /**
         * Without a module, build throws IllegalStateException with the message
         * "com.payu.android.sdk.internal.widget.inject.WidgetModule must be set".
         */
        public WidgetComponent build() {
            if (this.widgetModule != null) {
                return new DaggerWidgetComponent(this);
            }
            throw new IllegalStateException(WidgetModule.class.getCanonicalName() + " must be set");
        }
    }
}
