package com.payu.android.sdk.internal;

/**
 * Supplies results of type <code>T</code>.
 *
 * @see Suppliers
 */
public interface Supplier<T> {

    /**
     * Returns the supplied result; Suppliers$1 returns one fixed instance.
     */
    T get();

}
