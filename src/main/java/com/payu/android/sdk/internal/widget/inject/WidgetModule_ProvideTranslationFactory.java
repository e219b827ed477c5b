/*
 * Wraps WidgetModule.provideTranslation; the component calls the static proxy twice per injection,
 * once for the widget binder and once for the widget's own translation field.
 */
package com.payu.android.sdk.internal.widget.inject;

import com.payu.android.sdk.internal.translation.Translation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WidgetModule_ProvideTranslationFactory implements Factory<Translation> {
    private final WidgetModule module;

    public WidgetModule_ProvideTranslationFactory(WidgetModule widgetModule) {
        this.module = widgetModule;
    }

    /**
     * Each get() reaches TranslationFactory.getInstance through the module; checkNotNull throws
     * NullPointerException if that returns null.
     */
    @Override
    public Translation get() {
        return Preconditions.checkNotNull(this.module.provideTranslation(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WidgetModule_ProvideTranslationFactory create(WidgetModule widgetModule) {
        return new WidgetModule_ProvideTranslationFactory(widgetModule);
    }

    public static Translation proxyProvideTranslation(WidgetModule widgetModule) {
        return Preconditions.checkNotNull(widgetModule.provideTranslation(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
