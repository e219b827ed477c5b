package com.payu.android.sdk.internal;

/**
 * The objects the SDK's screens share, built by DaggerBaseSdkComponent.
 */
public interface BaseSdkComponent extends AppComponent {
}
