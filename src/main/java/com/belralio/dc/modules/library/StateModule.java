package com.belralio.dc.modules.library;

import com.belralio.dc.state.ApplicationState;
import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class StateModule {

  /**
   * The app's one bus; Otto's default enforces the main thread, where EnvData posts replies.
   */
  @Provides @Singleton
  public Bus provideEventBus() {
    return new Bus();
  }

  @Provides @Singleton
  public ApplicationState provideApplicationState(Bus otto) {
    return new ApplicationState(otto);
  }
}
