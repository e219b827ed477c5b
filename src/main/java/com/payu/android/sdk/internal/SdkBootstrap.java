/*
 * Class with no members; SdkFactory.create instantiates it without using it.
 */
package com.payu.android.sdk.internal;

public final class SdkBootstrap {
}
