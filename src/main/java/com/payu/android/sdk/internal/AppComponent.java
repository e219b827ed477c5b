/*
 * The contract for the object graph that hands out the Android context, the keystore-backed store,
 * the image loader and the other shared services.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.squareup.picasso.Picasso;

public interface AppComponent {
     Context getContext();
     EventBus getPreferences();
     JsonMapper getDeviceInfo();
     LegacyStore getLockScreenHelper();
     Picasso getPicasso();
     RestEnvironment getRestEnvironment();
}
