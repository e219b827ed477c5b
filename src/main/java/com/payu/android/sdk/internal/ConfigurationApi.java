/*
 * Retrofit interface that fetches the client settings with one GET.
 */
package com.payu.android.sdk.internal;

import retrofit.http.GET;

public interface ConfigurationApi {

    @GET("/api/internal/android-pay/configuration")
    ClientSettings fetchConfiguration ();
}
