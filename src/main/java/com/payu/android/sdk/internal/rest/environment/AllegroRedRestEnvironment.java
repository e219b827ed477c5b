/*
 * Network environment whose settings point at test hosts. It reports the Android Pay sandbox and
 * turns certificate pinning off. Any members not overridden here come from NetworkEnvironment.
 */
package com.payu.android.sdk.internal.rest.environment;

import com.payu.android.sdk.internal.AndroidPayEnvironment;

public class AllegroRedRestEnvironment extends NetworkEnvironment {

    @Override
    public String getStringRepresentation() {
        return "allegroRed";
    }

    @Override
    public AndroidPayEnvironment getAndroidPayEnvironment() {
        // This environment uses the Android Pay sandbox, not TEST.
        return AndroidPayEnvironment.SANDBOX;
    }

    @Override
    public String getAndroidPayEndpointUrl() {
        return "https://secure-com.te4.example";
    }

    @Override
    public String getCpmEndpointUrl() {
        return "https://secure-com.te4.example";
    }

    @Override
    public String getBpEndpointUrl() {
        return "https://secure.te4.example";
    }

    @Override
    public String getStaticContentUrl() {
        return "http://static.test.example";
    }

    @Override
    public boolean isPinningEnabled() {
        // Pinning is off, so connections to these test hosts are not checked against pinned
        // certificates.
        return false;
    }
}
