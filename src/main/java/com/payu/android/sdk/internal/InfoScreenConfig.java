/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.payu.android.sdk.internal;

public final class InfoScreenConfig {
}
