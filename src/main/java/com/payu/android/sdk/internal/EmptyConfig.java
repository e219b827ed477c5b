/*
 * Declares an empty class; ChainedTokenHandler receives an instance of it in its constructor.
 */
package com.payu.android.sdk.internal;

public final class EmptyConfig {
}
