package com.payu.android.sdk.internal;

import android.content.Context;

import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.squareup.picasso.Picasso;

/**
 * Wires the base SDK objects from a BaseSdkModule through AppComponentImpl. No binding is scoped,
 * so every getter builds its result again, except the shared event bus and Picasso.
 */
public final class DaggerBaseSdkComponent implements BaseSdkComponent {
    private final AppComponentImpl appComponent;

    /**
     * The builder's modules must be set; the second argument is not used.
     */
    public DaggerBaseSdkComponent(Builder builder, Void unused) {
        AppComponentImpl.Builder appComponentBuilder = AppComponentImpl.builder();
        appComponentBuilder.contextModule = new ContextModule(builder.baseSdkModule.context);
        this.appComponent = appComponentBuilder.build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Context getContext() {
        return appComponent.getContext();
    }

    @Override
    public EventBus getPreferences() {
        return appComponent.getPreferences();
    }

    @Override
    public JsonMapper getDeviceInfo() {
        return appComponent.getDeviceInfo();
    }

    @Override
    public LegacyStore getLockScreenHelper() {
        return LegacyStore.create(getContext(), KeystoreClientFactory.create());
    }

    @Override
    public Picasso getPicasso() {
        return appComponent.getPicasso();
    }

    @Override
    public RestEnvironment getRestEnvironment() {
        return appComponent.getRestEnvironment();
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
