/*
 * Declares an empty class in the SDK's root package.
 */
package com.payu.android.sdk;

public class SdkMainPackageMarker {
}
