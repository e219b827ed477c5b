package com.payu.android.sdk.internal;

import java.util.List;

/**
 * CollectionsFactory under its short name: a is asList.
 */
public final class Lists extends CollectionsFactory {

    @SafeVarargs
    public static <E> List<E> a(E... elements) {
        return asList(elements);
    }
}
