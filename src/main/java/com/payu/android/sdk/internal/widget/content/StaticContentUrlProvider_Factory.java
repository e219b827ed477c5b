/*
 * Dagger Factory that builds a new StaticContentUrlProvider from the current RestEnvironment on
 * each get.
 */
package com.payu.android.sdk.internal.widget.content;

import com.payu.android.sdk.internal.rest.environment.RestEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StaticContentUrlProvider_Factory implements Factory<StaticContentUrlProvider> {
  private final Provider<RestEnvironment> restEnvironmentProvider;

  public StaticContentUrlProvider_Factory(Provider<RestEnvironment> restEnvironmentProvider) {  
    this.restEnvironmentProvider = restEnvironmentProvider;
  }

  @Override
  public StaticContentUrlProvider get() {  
    return new StaticContentUrlProvider(restEnvironmentProvider.get());
  }

  /**
   * Wraps the environment provider so the component can create providers on demand; it does not
   * resolve RestEnvironment until get.
   */
  public static StaticContentUrlProvider_Factory create(
      Provider<RestEnvironment> restEnvironmentProvider) {  
    return new StaticContentUrlProvider_Factory(restEnvironmentProvider);
  }
}
