/*
 * Declares no members, so an instance holds no state or behavior.
 */
package com.payu.android.sdk.internal;

public final class FontDefaults {

}
