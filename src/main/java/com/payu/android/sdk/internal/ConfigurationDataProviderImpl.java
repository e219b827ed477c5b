package com.payu.android.sdk.internal;

import android.content.res.Resources;

import com.payu.android.sdk.payment.configuration.ConfigurationDataProvider;
import com.payu.android.sdk.payment.configuration.IllegalConfigurationException;
import com.payu.android.sdk.payment.configuration.Locale;
import com.payu.android.sdk.payment.service.TokenProviderService;

/**
 * Reads the SDK's configuration from the host app's string resources: payu_environment (the
 * environment name, production when absent), payu_locale (EN or PL, the device language when
 * absent) and payu_token_provider_class (the TokenProviderService class).
 */
public final class ConfigurationDataProviderImpl implements ConfigurationDataProvider {

    private final Resources resources;
    private final ContextHolder contextHolder;

    public ConfigurationDataProviderImpl(Resources resources, ContextHolder contextHolder) {
        this.resources = resources;
        this.contextHolder = contextHolder;
    }

    @Override
    public Locale getLocale() {
        String locale = readString("payu_locale");
        if (locale == null) {
            locale = java.util.Locale.getDefault().getLanguage();
            return "pl".equals(locale) ? Locale.PL : Locale.EN;
        }
        return Locale.valueOf(locale.toUpperCase(java.util.Locale.US));
    }

    @Override
    public Optional<String> getEnvironment() {
        return Optional.fromNullable(readString("payu_environment"));
    }

    /**
     * Throws IllegalConfigurationException when no class is named or it is no TokenProviderService.
     */
    @Override
    public Class<? extends TokenProviderService> getTokenProviderClass() {
        String className = readString("payu_token_provider_class");
        if (className == null) {
            throw new IllegalConfigurationException("No payu_token_provider_class string resource");
        }
        try {
            return Class.forName(className).asSubclass(TokenProviderService.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new IllegalConfigurationException("Not a token provider: " + className, e);
        }
    }

    private String readString(String name) {
        int id = resources.getIdentifier(name, "string", contextHolder.context.getPackageName());
        return id == 0 ? null : resources.getString(id);
    }
}
