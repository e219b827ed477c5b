/*
 * Checks that RestEnvironmentResolver maps an environment name to the environment class that
 * EnvironmentClassPathScanner finds for the test application. Each known name maps to its class,
 * an absent name or "production" maps to production, and an unknown name throws
 * IllegalConfigurationException.
 */
package com.payu.android.sdk.internal.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.rest.environment.AllegroRedRestEnvironment;
import com.payu.android.sdk.internal.rest.environment.LocalRestEnvironment;
import com.payu.android.sdk.internal.rest.environment.ProductionRestEnvironment;
import com.payu.android.sdk.payment.configuration.IllegalConfigurationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The configured environment name picks the environment found on the class path.
 */
@RunWith(RobolectricTestRunner.class)
public class RestEnvironmentResolverTest {

    /**
     * The scanner takes the application's ApplicationInfo, which only exists here because
     * Robolectric provides an application.
     */
    private final RestEnvironmentResolver resolver = new RestEnvironmentResolver(
            new EnvironmentClassPathScanner(RuntimeEnvironment.getApplication().getApplicationInfo()));

    @Test
    public void nameSelectsTheEnvironmentAndNoNameMeansProduction() {
        assertTrue(resolver.get(Optional.of("local")) instanceof LocalRestEnvironment);
        // The local environment reports that it mocks the network, so payments against it need no
        // server.
        assertTrue(resolver.get(Optional.of("local")).isMockingNetwork());
        assertTrue(resolver.get(Optional.of("allegroRed")) instanceof AllegroRedRestEnvironment);
        assertTrue(resolver.get(Optional.<String>absent()) instanceof ProductionRestEnvironment);
        assertEquals("production", resolver.get(Optional.of("production")).getStringRepresentation());
    }

    @Test(expected = IllegalConfigurationException.class)
    public void unknownNameIsAConfigurationError() {
        // A name the scanner did not find is an error, not a fallback to production.
        resolver.get(Optional.of("staging"));
    }
}
