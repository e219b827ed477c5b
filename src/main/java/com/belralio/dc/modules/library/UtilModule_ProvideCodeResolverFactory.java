/*
 * Provider adapter for UtilModule's code resolver. get() calls the module each time and throws a
 * NullPointerException if it returns null, so caching is left to the DoubleCheck wrapper that
 * DaggerAppComponent puts around it.
 */
package com.belralio.dc.modules.library;

import com.belralio.dc.interfaces.ICodeResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideCodeResolverFactory
    implements Factory<ICodeResolver> {
  private final UtilModule module;

  public UtilModule_ProvideCodeResolverFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public ICodeResolver get() {
    return Preconditions.checkNotNull(
        module.provideCodeResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UtilModule_ProvideCodeResolverFactory create(UtilModule module) {
    return new UtilModule_ProvideCodeResolverFactory(module);
  }

  /** Proxies {@link UtilModule#provideCodeResolver()} */
  public static ICodeResolver proxyProvideCodeResolver(UtilModule instance) {
    // Static form that takes the module directly and applies the same null check.
    return Preconditions.checkNotNull(
        instance.provideCodeResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
