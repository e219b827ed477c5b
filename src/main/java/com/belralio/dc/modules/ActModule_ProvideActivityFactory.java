/*
 * Dagger factory that hands out the ExActivity from ActModule.provideActivity(). It has no cache,
 * so it calls the module on every get(), and checkNotNull throws with the given message if the
 * module returns null.
 */
package com.belralio.dc.modules;

import com.belralio.dc.activity.ExActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActModule_ProvideActivityFactory implements Factory<ExActivity> {
  private final ActModule module;

  public ActModule_ProvideActivityFactory(ActModule module) {
    this.module = module;
  }

  @Override
  public ExActivity get() {
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActModule_ProvideActivityFactory create(ActModule module) {
    return new ActModule_ProvideActivityFactory(module);
  }
}
