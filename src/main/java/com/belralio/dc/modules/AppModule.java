/*
 * Dagger module that wraps the Application given to its constructor and provides it as the
 * singleton, application-qualified Context.
 */
package com.belralio.dc.modules;

import android.app.Application;
import android.content.Context;

import com.belralio.dc.qualifiers.ApplicationContext;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {
  private Application application;

  public AppModule(Application application) {
    this.application = application;
  }

  @Provides @Singleton @ApplicationContext
  public Context provideApplicationContext() {
    // The Application itself serves as the Context, so no other context object is derived.
    return this.application;
  }
}
