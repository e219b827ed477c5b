/*
 * Shared contract for parcelable requests whose work runs in execute.
 */
package com.payu.android.sdk.internal.rest.request;

import android.os.Parcelable;

import com.payu.android.sdk.internal.LibraryException;

public interface Request extends Parcelable {

    void execute() throws LibraryException;

}
