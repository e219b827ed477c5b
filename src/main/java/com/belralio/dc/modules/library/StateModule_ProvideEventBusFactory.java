/*
 * Dagger factory for the event Bus. get() calls StateModule.provideEventBus(), which builds a new
 * Bus on each call. This factory caches nothing, so one shared bus depends on the @Singleton scope
 * of that provider method.
 */
package com.belralio.dc.modules.library;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StateModule_ProvideEventBusFactory implements Factory<Bus> {
  private final StateModule module;

  public StateModule_ProvideEventBusFactory(StateModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StateModule_ProvideEventBusFactory create(StateModule module) {
    return new StateModule_ProvideEventBusFactory(module);
  }
}
