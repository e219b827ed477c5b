package com.payu.android.sdk.internal.configuration;

import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.rest.environment.ProductionRestEnvironment;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.payu.android.sdk.payment.configuration.IllegalConfigurationException;

/**
 * Picks the environment whose string representation is the configured name; with no name
 * configured, production.
 */
public final class RestEnvironmentResolver {

    private final EnvironmentClassPathScanner scanner;

    public RestEnvironmentResolver(EnvironmentClassPathScanner scanner) {
        this.scanner = scanner;
    }

    /**
     * Throws IllegalConfigurationException for a name that no environment has.
     */
    public RestEnvironment get(Optional<String> environmentName) {
        if (!environmentName.isPresent()) {
            return new ProductionRestEnvironment();
        }
        for (RestEnvironment environment : scanner.findEnvironments()) {
            if (environment.getStringRepresentation().equals(environmentName.get())) {
                return environment;
            }
        }
        throw new IllegalConfigurationException("Unknown environment: " + environmentName.get());
    }
}
