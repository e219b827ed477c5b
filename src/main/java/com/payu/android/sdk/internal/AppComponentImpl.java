/*
 * Implements AppComponent by wiring each dependency by hand. A Builder collects the module
 * objects, and the constructor copies them and wraps the context module in an ApplicationInfo
 * provider. Each getter then builds or fetches its object and rejects null with Guava's
 * checkNotNull. getContext is the shared root that the Picasso, keystore-store and
 * REST-environment getters all read, so the context module must be set before build().
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.configuration.ConfigurationDataProviderHolder;
import com.payu.android.sdk.internal.configuration.EnvironmentClassPathScanner;
import com.payu.android.sdk.internal.configuration.RestEnvironmentResolver;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
    /**
     * Supplies the ApplicationInfo that getRestEnvironment hands to the classpath scanner; it is
     * created once, in the constructor, from the context module.
     */
    private Provider<ApplicationInfo> applicationInfoProvider;
    private ConfigHolder2 configHolder;
    private ConfigModule configModule;
    private ContextModule contextModule;
    private PreferencesModule dataModule;
    private KeyStoreModule keyStoreModule;

    private AppComponentImpl(Builder builder) {
        this.contextModule = builder.contextModule;
        this.dataModule = builder.preferencesModule;
        this.keyStoreModule = builder.keyStoreModule;
        this.configModule = builder.configModule;
        this.applicationInfoProvider = Providers.wrap(new ApplicationInfoSupplier(builder.contextModule));
        this.configHolder = builder.configHolder;
    }

    @Override
    public final Context getContext() {
        // Throws NullPointerException with this message when the module's context is null, so a
        // misconfigured builder fails on first use rather than handing out null.
        return Preconditions.checkNotNull(this.contextModule.context, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final EventBus getPreferences() {
        PreferencesModule dataModule = this.dataModule;
        new EventBusFactory();
        return Preconditions.checkNotNull(EventBusFactory.create(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final JsonMapper getDeviceInfo() {
        PreferencesModule dataModule = this.dataModule;
        return Preconditions.checkNotNull(new JsonMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final LegacyStore getLockScreenHelper() {
        Context context = getContext();
        KeyStoreModule keyStoreModule = this.keyStoreModule;
        new KeystoreClientFactory();
        // KeystoreClientFactory chooses the client by SDK level, and each call here builds a new
        // client.
        KeystoreClient keystoreClient = Preconditions.checkNotNull(KeystoreClientFactory.create(), "Cannot return null from a non-@Nullable @Provides method");
        // The public two-argument constructor is used on every SDK level, so this LegacyStore
        // always holds a client.
        return new LegacyStore(context, keystoreClient);
    }

    @Override
    public final Picasso getPicasso() {
        PreferencesModule dataModule = this.dataModule;
        // Picasso.with returns Picasso's shared singleton for the context, so unlike the JSON
        // mapper and store getters this one hands back the same instance each time.
        return Preconditions.checkNotNull(Picasso.with(getContext()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final RestEnvironment getRestEnvironment() {
        ConfigModule configModule = this.configModule;
        // A new resolver and scanner are built on every call, the scanner reading the app's
        // ApplicationInfo from the provider set up in the constructor.
        RestEnvironmentResolver restEnvironmentResolver = new RestEnvironmentResolver(new EnvironmentClassPathScanner(this.applicationInfoProvider.get()));
        ConfigHolder2 configHolder2 = this.configHolder;
        // Resolves the environment value read from ConfigurationDataProviderHolder; a null
        // provider or a value the resolver cannot map raises NullPointerException with this
        // message.
        return Preconditions.checkNotNull(restEnvironmentResolver.get(Preconditions.checkNotNull(ConfigurationDataProviderHolder.getInstance(getContext()), "Cannot return null from a non-@Nullable @Provides method").getEnvironment()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Module fields are public and unchecked, so any left unset is copied as null; of them, only
     * the context module is dereferenced by the getters.
     */
    public static final class Builder {
        public ContextModule contextModule;
        public ConfigHolder2 configHolder;
        public ConfigModule configModule;
        public PreferencesModule preferencesModule;
        public KeyStoreModule keyStoreModule;

        private Builder() {
        }

        public AppComponentImpl build() {
            return new AppComponentImpl(this);
        }
    }
}
