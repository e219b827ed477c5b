package com.payu.android.sdk.internal;

import android.app.Activity;

/**
 * Tells whether the device key store is unlocked and asks the user to unlock it.
 */
public interface KeyStoreUnlocker {

    boolean isUnlocked();

    boolean requestUnlock(Activity activity, int requestCode);
}
