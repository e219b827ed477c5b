/*
 * Class with no state or behavior beyond a public no-argument constructor.
 */
package com.payu.android.sdk.internal;

public final class EmptyHolder {
    public EmptyHolder() {
    }
}
