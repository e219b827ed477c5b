/*
 * Unchecked exception the mappers throw for an enum constant without a mapping.
 */
package com.payu.android.sdk.internal;

public final class ValueMappingException extends RuntimeException {
    public ValueMappingException(String message) {
        super(message);
    }
}
