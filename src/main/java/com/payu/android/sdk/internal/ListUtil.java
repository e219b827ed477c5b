package com.payu.android.sdk.internal;

/**
 * CollectionsFactory under the name some callers use.
 */
public final class ListUtil extends CollectionsFactory {
}
