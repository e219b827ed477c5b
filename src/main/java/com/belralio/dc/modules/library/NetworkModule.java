/*
 * Dagger module that provides the app's singleton OkHttpClient, configured from the application
 * context by OkHttpConfig. It also provides a singleton EnvData built from the event bus, that
 * client and Gson.
 */
package com.belralio.dc.modules.library;

import android.content.Context;

import com.belralio.dc.base.http.OkHttpConfig;
import com.belralio.dc.http.EnvData;
import com.belralio.dc.qualifiers.ApplicationContext;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
public class NetworkModule {

  @Provides @Singleton
  public OkHttpClient provideOkHttpClient(@ApplicationContext Context context) {
    return OkHttpConfig.provideOkHttpClient(context);
  }

  @Provides @Singleton
  public EnvData provideEnvData(Bus otto, OkHttpClient okHttpClient, Gson gson) {
    return new EnvData(otto, okHttpClient, gson);
  }
}
