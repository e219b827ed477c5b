package com.payu.android.sdk.internal;

import com.payu.android.sdk.shade.retrofit.http.GET;

public interface ConfigurationApi {

    @GET("/api/internal/android-pay/configuration")
    ClientSettings fetchConfiguration ();
}
