/*
 * Declares an empty final class that has no fields, methods or behaviour.
 */
package com.payu.android.sdk.internal;

public final class ConfigHolder2 {
}
