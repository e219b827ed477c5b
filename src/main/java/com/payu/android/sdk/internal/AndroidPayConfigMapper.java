/*
 * Converts client settings into the parcelable Android Pay configuration, taking the public key
 * from the settings and the Android Pay environment from the RestEnvironment given at
 * construction.
 */
package com.payu.android.sdk.internal;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Preconditions;
import com.payu.android.sdk.androidpay.model.AndroidPayConfigurationParcelable;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;

public final class AndroidPayConfigMapper implements Converter<ClientSettings, AndroidPayConfigurationParcelable> {

    private final RestEnvironment restEnvironment;

    public AndroidPayConfigMapper(RestEnvironment restEnvironment) {
        this.restEnvironment = checkNotNull(restEnvironment, "RestEnvironment is null.");
    }

    @Override
    public AndroidPayConfigurationParcelable convert(ClientSettings configuration) {
        // checkNotNull throws NullPointerException with the given message before any parcelable is
        // built.
        checkNotNull(configuration, "androidPayConfiguration is required");
        checkNotNull(configuration.environment, "environment is required");
        return new AndroidPayConfigurationParcelable(configuration.publicKey, restEnvironment.getAndroidPayEnvironment());
    }
}
