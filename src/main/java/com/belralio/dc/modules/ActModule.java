/*
 * Dagger module that keeps the ExActivity passed to its constructor and offers that same object as
 * the activity-scoped ExActivity binding.
 */
package com.belralio.dc.modules;

import com.belralio.dc.activity.ExActivity;
import com.belralio.dc.qualifiers.ActivityScope;

import dagger.Provides;

@dagger.Module
public class ActModule {
  private final ExActivity activity;

  public ActModule(ExActivity activity) {
    this.activity = activity;
  }

  @ActivityScope @Provides public ExActivity provideActivity() {
    return activity;
  }
}
