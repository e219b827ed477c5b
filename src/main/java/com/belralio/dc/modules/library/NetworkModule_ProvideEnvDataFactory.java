/*
 * Adapts NetworkModule's EnvData method to a Provider. It stores the module and three dependency
 * providers, and each get() pulls a Bus, an OkHttpClient and a Gson before calling the module.
 * Nothing is cached here, so each get() builds a new EnvData unless the caller wraps the factory,
 * as DaggerAppComponent does with DoubleCheck. A null result raises a NullPointerException with a
 * fixed message.
 */
package com.belralio.dc.modules.library;

import com.belralio.dc.http.EnvData;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideEnvDataFactory implements Factory<EnvData> {
  private final NetworkModule module;
  private final Provider<Bus> ottoProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideEnvDataFactory(
      NetworkModule module,
      Provider<Bus> ottoProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.ottoProvider = ottoProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EnvData get() {
    // Dependencies are resolved on every call, in argument order: bus, then client, then Gson.
    return Preconditions.checkNotNull(
        module.provideEnvData(ottoProvider.get(), okHttpClientProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideEnvDataFactory create(
      NetworkModule module,
      Provider<Bus> ottoProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideEnvDataFactory(
        module, ottoProvider, okHttpClientProvider, gsonProvider);
  }

  /** Proxies {@link NetworkModule#provideEnvData(Bus, OkHttpClient, Gson)} */
  public static EnvData proxyProvideEnvData(
      NetworkModule instance, Bus otto, OkHttpClient okHttpClient, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideEnvData(otto, okHttpClient, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
