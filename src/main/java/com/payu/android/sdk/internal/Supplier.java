package com.payu.android.sdk.internal;

/**
 * Supplies results of type <code>T</code>.
 *
 * @see Suppliers
 */
public interface Supplier<T> {

    /**
     * Returns the supplied result; Suppliers.InstanceSupplier returns one fixed instance.
     */
    T get();

}
