/*
 * Adapts WidgetModule.provideRestEnvironment to a Factory; the component passes it to the static
 * content URL provider, which in turn feeds both brand inflater providers.
 */
package com.payu.android.sdk.internal.widget.inject;

import com.payu.android.sdk.internal.rest.environment.RestEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WidgetModule_ProvideRestEnvironmentFactory implements Factory<RestEnvironment> {
    private final WidgetModule module;

    public WidgetModule_ProvideRestEnvironmentFactory(WidgetModule widgetModule) {
        this.module = widgetModule;
    }

    /**
     * Every get() calls the module, which constructs a new ProductionRestEnvironment; a null
     * return would raise NullPointerException with the shown message.
     */
    @Override
    public RestEnvironment get() {
        return Preconditions.checkNotNull(this.module.provideRestEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WidgetModule_ProvideRestEnvironmentFactory create(WidgetModule widgetModule) {
        return new WidgetModule_ProvideRestEnvironmentFactory(widgetModule);
    }

    public static RestEnvironment proxyProvideRestEnvironment(WidgetModule widgetModule) {
        return Preconditions.checkNotNull(widgetModule.provideRestEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
