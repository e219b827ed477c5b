package com.payu.android.sdk.internal;

/**
 * Holds no state; DaggerBaseSdkComponent.Builder keeps a reference but nothing reads it.
 */
public final class ServicesModule {
}
