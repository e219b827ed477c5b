/*
 * Wraps WidgetModule.providePicasso as a Factory; the component shares one instance of it among
 * both brand inflater providers and the lazy Picasso given to the widget binder.
 */
package com.payu.android.sdk.internal.widget.inject;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WidgetModule_ProvidePicassoFactory implements Factory<Picasso> {
    private final WidgetModule module;

    public WidgetModule_ProvidePicassoFactory(WidgetModule widgetModule) {
        this.module = widgetModule;
    }

    /**
     * Nothing is cached here: each get() calls Picasso.with on the module's context, and a null
     * return throws NullPointerException.
     */
    @Override
    public Picasso get() {
        return Preconditions.checkNotNull(this.module.providePicasso(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WidgetModule_ProvidePicassoFactory create(WidgetModule widgetModule) {
        return new WidgetModule_ProvidePicassoFactory(widgetModule);
    }

    public static Picasso proxyProvidePicasso(WidgetModule widgetModule) {
        return Preconditions.checkNotNull(widgetModule.providePicasso(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
