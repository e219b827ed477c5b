package com.payu.android.sdk.internal;

/**
 * CollectionsFactory under the name some callers use.
 */
public final class MapFactory2 extends CollectionsFactory {
}
