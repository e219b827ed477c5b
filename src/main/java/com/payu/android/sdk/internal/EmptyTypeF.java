/*
 * An empty final class with no fields, constructors or methods.
 */
package com.payu.android.sdk.internal;

public final class EmptyTypeF {
}
