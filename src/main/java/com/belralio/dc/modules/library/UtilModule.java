/*
 * Dagger module supplying a default-configured Gson and the CodeResolver implementation of
 * ICodeResolver, both singleton-scoped.
 */
package com.belralio.dc.modules.library;

import com.belralio.dc.interfaces.ICodeResolver;
import com.belralio.dc.interfaces.impl.CodeResolver;
import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class UtilModule {

  @Provides @Singleton
  public Gson provideGson() {
    return new Gson();
  }

  @Provides @Singleton
  public ICodeResolver provideCodeResolver() {
    // Consumers receive the interface type, so only this line binds them to CodeResolver.
    return new CodeResolver();
  }
}
