package com.payu.android.sdk.internal;

import android.content.Context;

import com.payu.android.sdk.internal.configuration.ConfigurationDataProviderHolder;
import com.payu.android.sdk.internal.configuration.EnvironmentClassPathScanner;
import com.payu.android.sdk.internal.configuration.RestEnvironmentResolver;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.squareup.picasso.Picasso;

/**
 * Wires the base SDK objects from a BaseSdkModule. No binding is scoped, so every getter builds
 * its result again, except the shared event bus and Picasso.
 */
public final class DaggerBaseSdkComponent implements BaseSdkComponent {
    private BaseSdkModule baseSdkModule;

    /**
     * The builder's modules must be set; the second argument is not used.
     */
    public DaggerBaseSdkComponent(Builder builder, Void unused) {
        this.baseSdkModule = builder.baseSdkModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Context getContext() {
        return Preconditions.checkNotNull(this.baseSdkModule.context, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventBus getPreferences() {
        return Preconditions.checkNotNull(EventBusFactory.create(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public JsonMapper getDeviceInfo() {
        return new JsonMapper();
    }

    @Override
    public LegacyStore getLockScreenHelper() {
        return LegacyStore.create(getContext(), KeystoreClientFactory.create());
    }

    @Override
    public Picasso getPicasso() {
        return Preconditions.checkNotNull(Picasso.with(getContext()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Resolves the configured environment name against the environments on the class path.
     */
    @Override
    public RestEnvironment getRestEnvironment() {
        return new RestEnvironmentResolver(new EnvironmentClassPathScanner(getContext().getApplicationInfo()))
                .get(ConfigurationDataProviderHolder.getInstance(getContext()).getEnvironment());
    }

    /**
     * Fields are public and unchecked; LoginActivity fills them and rejects a missing base module.
     */
    public static final class Builder {
        public BaseSdkModule baseSdkModule;
        public CoreModule coreModule;
        public ServicesModule servicesModule;
        public StorageModule storageModule;
        public ViewModule viewModule;

        private Builder() {
        }
    }
}
