package com.payu.android.sdk.internal;

import java.util.HashMap;

/**
 * A hash map, made by CollectionsFactory.create.
 */
public final class ObjectMap<K, V> extends HashMap<K, V> {
}
