package com.payu.android.sdk.payment.configuration;

import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.payment.service.TokenProviderService;

/**
 * Supplies the locale, the optional environment and the token provider service class that the SDK
 * is configured with.
 */
public interface ConfigurationDataProvider {

    /**
     * Called to obtain the configured locale.
     *
     * @return defined locale
     */
    Locale getLocale();

    /**
     * Called to obtain the configured environment string.
     *
     * @return defined environment
     */
    Optional<String> getEnvironment();

    /**
     * Used by the SDK to obtain the class of your TokenProviderService.
     *
     * @return Your token provider service class
     */
    Class<? extends TokenProviderService> getTokenProviderClass();
}
