/*
 * Endpoint provider that returns its fixed value and checks it on each get rather than at
 * construction. If StringUtils.isNotEmpty rejects the value, IllegalArgumentException is thrown.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Preconditions;

public final class ValidatedStringProvider implements EndpointProvider {
    private String value;

    public ValidatedStringProvider(String value) {
        this.value = value;
    }

    @Override
    public final String get() {
        Preconditions.checkArgument(StringUtils.isNotEmpty(value));
        return value;
    }
}
