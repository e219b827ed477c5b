/*
 * Adapts WidgetModule.provideBrandingColorProvider to Dagger's Factory interface; the component
 * creates it in initialize() and passes it to the flat-styled brand inflater provider.
 */
package com.payu.android.sdk.internal.widget.inject;

import com.payu.android.sdk.payment.configuration.BrandingColorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WidgetModule_ProvideBrandingColorProviderFactory implements Factory<BrandingColorProvider> {
    private final WidgetModule module;

    public WidgetModule_ProvideBrandingColorProviderFactory(WidgetModule widgetModule) {
        this.module = widgetModule;
    }

    /**
     * Nothing is cached: each get() calls the module again, which constructs a new
     * BrandingColorProvider, and a null result raises NullPointerException with the given message.
     */
    @Override
    public BrandingColorProvider get() {
        return Preconditions.checkNotNull(this.module.provideBrandingColorProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WidgetModule_ProvideBrandingColorProviderFactory create(WidgetModule widgetModule) {
        return new WidgetModule_ProvideBrandingColorProviderFactory(widgetModule);
    }

    public static BrandingColorProvider proxyProvideBrandingColorProvider(WidgetModule widgetModule) {
        return Preconditions.checkNotNull(widgetModule.provideBrandingColorProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
