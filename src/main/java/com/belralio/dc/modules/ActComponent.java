/*
 * Declares an activity-scoped Dagger subcomponent, configured by ActModule, that fills
 * ExActivity's injected fields and hands back the activity it was built for.
 */
package com.belralio.dc.modules;

import com.belralio.dc.activity.ExActivity;
import com.belralio.dc.qualifiers.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = ActModule.class)
public interface ActComponent {

  void inject(ExActivity instance);
  ExActivity getActivity();
}
