/*
 * Marks a string validator used to check a CVV value.
 */
package com.payu.android.sdk.internal;

public interface CvvValidator extends OptionalStringMapper {
}
