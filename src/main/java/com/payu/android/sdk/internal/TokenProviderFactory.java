/*
 * Creates the merchant's TokenProviderService from configuration, with a fallback for mocked
 * networking. It asks ExternalServiceFactory to instantiate the class named by
 * ConfigurationDataProvider as a TokenProviderService. If that configuration is illegal and the
 * REST environment mocks the network, it returns the MockTokenProviderService supplied at
 * construction instead.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.payu.android.sdk.payment.configuration.ConfigurationDataProvider;
import com.payu.android.sdk.payment.configuration.IllegalConfigurationException;
import com.payu.android.sdk.payment.service.TokenProviderService;

public final class TokenProviderFactory {

    private ConfigurationDataProvider configurationProvider;
    private RestEnvironment restEnvironment;
    private ExternalServiceFactory serviceFactory;
    private MockTokenProviderService mockProvider;

    public TokenProviderFactory (ConfigurationDataProvider configurationProvider, RestEnvironment restEnvironment,
            ExternalServiceFactory serviceFactory, MockTokenProviderService mockProvider) {
        this.configurationProvider = configurationProvider;
        this.restEnvironment = restEnvironment;
        this.serviceFactory = serviceFactory;
        this.mockProvider = mockProvider;
    }

    public final TokenProviderService createTokenProvider (Context appContext) {
        TokenProviderService tokenProvider;
        try {
            // Exceptions other than IllegalConfigurationException are not caught and reach the
            // caller unchanged.
            tokenProvider = serviceFactory.instantiate(appContext, configurationProvider.getTokenProviderClass(),
                    TokenProviderService.class);
        } catch (IllegalConfigurationException e) {
            // With real networking the configuration error is rethrown, so a missing or wrong
            // provider class stops token setup instead of falling back to the mock provider.
            if (restEnvironment.isMockingNetwork()) {
                tokenProvider = mockProvider;
            } else {
                throw e;
            }
        }
        return tokenProvider;
    }
}
