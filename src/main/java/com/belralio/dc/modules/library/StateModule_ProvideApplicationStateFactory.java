/*
 * Turns StateModule's ApplicationState method into a Provider that depends on a Bus provider. Each
 * get() fetches the Bus first, passes it to the module and rejects a null result. The factory
 * itself creates a new state on every call; the single instance comes from the DoubleCheck wrapper
 * in DaggerAppComponent, which also supplies the same Bus given to EnvData.
 */
package com.belralio.dc.modules.library;

import com.belralio.dc.state.ApplicationState;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StateModule_ProvideApplicationStateFactory
    implements Factory<ApplicationState> {
  private final StateModule module;
  private final Provider<Bus> ottoProvider;

  public StateModule_ProvideApplicationStateFactory(
      StateModule module, Provider<Bus> ottoProvider) {
    this.module = module;
    this.ottoProvider = ottoProvider;
  }

  @Override
  public ApplicationState get() {
    return Preconditions.checkNotNull(
        module.provideApplicationState(ottoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StateModule_ProvideApplicationStateFactory create(
      StateModule module, Provider<Bus> ottoProvider) {
    return new StateModule_ProvideApplicationStateFactory(module, ottoProvider);
  }

  /**
   * Proxies {@link StateModule#provideApplicationState(Bus)}
   * .
   */
  public static ApplicationState proxyProvideApplicationState(
      StateModule instance, Bus otto) {
    // For a caller that already has a Bus, this skips the provider lookup but keeps the same null
    // check.
    return Preconditions.checkNotNull(
        instance.provideApplicationState(otto),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
