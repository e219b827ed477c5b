/*
 * Dagger factory that hands out the Context from WidgetModule.provideContext. It caches nothing,
 * so each get calls the module again.
 */
package com.payu.android.sdk.internal.widget.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider for the widget's Context, taken from its module.
 */
public final class WidgetModule_ProvideContextFactory implements Factory<Context> {
    private final WidgetModule module;

    public WidgetModule_ProvideContextFactory(WidgetModule widgetModule) {
        this.module = widgetModule;
    }

    @Override
    public Context get() {
        return proxyProvideContext(this.module);
    }

    public static WidgetModule_ProvideContextFactory create(WidgetModule widgetModule) {
        return new WidgetModule_ProvideContextFactory(widgetModule);
    }

    public static Context proxyProvideContext(WidgetModule widgetModule) {
        // A null from the module throws NullPointerException with this message instead of being
        // injected.
        return Preconditions.checkNotNull(widgetModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
