/*
 * Provides the brand view inflater that matches the widget's attributes, by handing a
 * BrandInflaterFactory to WidgetModule.provideWidgetStyledBrandViewInflater. That module method
 * applies the attribute set and default style attribute stored from the view. The component calls
 * the static proxy with a factory built just before; the provider form instead pulls a factory
 * from its Provider on every get().
 */
package com.payu.android.sdk.internal.widget.inject;

import com.payu.android.sdk.internal.widget.brand.BrandInflaterFactory;
import com.payu.android.sdk.internal.widget.brand.WidgetStyledBrandViewInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WidgetModule_ProvideWidgetStyledBrandViewInflaterFactory implements Factory<WidgetStyledBrandViewInflater> {
    private final Provider<BrandInflaterFactory> brandInflaterFactoryProvider;
    private final WidgetModule module;

    public WidgetModule_ProvideWidgetStyledBrandViewInflaterFactory(WidgetModule widgetModule, Provider<BrandInflaterFactory> provider) {
        this.module = widgetModule;
        this.brandInflaterFactoryProvider = provider;
    }

    /**
     * Fetches the factory and passes it straight to the module; nothing is cached, and a null
     * inflater throws NullPointerException with the shown message.
     */
    @Override
    public WidgetStyledBrandViewInflater get() {
        return Preconditions.checkNotNull(this.module.provideWidgetStyledBrandViewInflater(this.brandInflaterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WidgetModule_ProvideWidgetStyledBrandViewInflaterFactory create(WidgetModule widgetModule, Provider<BrandInflaterFactory> provider) {
        return new WidgetModule_ProvideWidgetStyledBrandViewInflaterFactory(widgetModule, provider);
    }

    public static WidgetStyledBrandViewInflater proxyProvideWidgetStyledBrandViewInflater(WidgetModule widgetModule, BrandInflaterFactory brandInflaterFactory) {
        return Preconditions.checkNotNull(widgetModule.provideWidgetStyledBrandViewInflater(brandInflaterFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
