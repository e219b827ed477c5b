package com.payu.android.sdk.internal;

/**
 * Supplies the one RestConfig it was made with.
 */
public final class ConfigSupplier implements Supplier<RestConfig> {

    private final RestConfig restConfig;

    public ConfigSupplier(RestConfig restConfig) {
        this.restConfig = restConfig;
    }

    @Override
    public RestConfig get() {
        return restConfig;
    }
}
