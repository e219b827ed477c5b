/*
 * Checked exception type with no fields or constructors of its own.
 */
package com.payu.android.sdk.internal;

public class LibraryException extends Exception {

}
