/*
 * Callback interface that receives a Request through inject.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.rest.request.Request;

public interface RequestListener<T extends Request> {

    void inject (Request request);
}
