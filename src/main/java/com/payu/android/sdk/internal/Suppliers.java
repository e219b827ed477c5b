/*
 * Holds a Supplier implementation that always returns one fixed object.
 */
package com.payu.android.sdk.internal;

/**
 * Holds the fixed-instance supplier.
 */
public final class Suppliers {

    /**
     * Implements the raw Supplier type, so get returns Object and callers must cast the result.
     */
    public static final class InstanceSupplier implements Supplier {
        final Object instance;

        public InstanceSupplier(Object instance) {
            super();
            this.instance = instance;
        }

        @Override
        public final Object get() {
            return instance;
        }
    }
}
