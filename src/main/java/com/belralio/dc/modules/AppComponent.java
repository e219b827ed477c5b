/*
 * Root singleton Dagger component, assembled from the app, util, network, state and PayU modules.
 * It exposes the application Context and creates activity subcomponents that share its singletons.
 */
package com.belralio.dc.modules;

import android.content.Context;

import com.belralio.dc.modules.library.NetworkModule;
import com.belralio.dc.modules.library.PayUModule;
import com.belralio.dc.modules.library.StateModule;
import com.belralio.dc.modules.library.UtilModule;
import com.belralio.dc.qualifiers.ApplicationContext;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class,
        UtilModule.class,
        NetworkModule.class,
        StateModule.class,
        PayUModule.class
})
public interface AppComponent {
    // Each call returns a new activity subcomponent bound to the given module, while the parent's
    // singleton bindings stay shared.
    ActComponent plus(ActModule module);
    @ApplicationContext Context appContext();
}
