/*
 * Sends an X-Device header labelled phone or tablet, reading the shared configuration holder each
 * time the value is requested, so a replaced Configuration is picked up.
 */
package com.payu.android.sdk.internal;

import android.content.res.Configuration;

public final class DeviceTypeHeader implements HeaderProvider {

    ConfigurationHolder configuration;

    public DeviceTypeHeader(ConfigurationHolder configuration) {
        this.configuration = configuration;
    }

    @Override
    public String getHeaderName() {
        return "X-Device";
    }

    @Override
    public String getHeaderValue() {
        return isTablet(configuration.configuration).label;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    private DeviceType isTablet(Configuration configuration) {
        // Masks screenLayout to its size bits; LARGE and XLARGE count as tablet, while SMALL,
        // NORMAL and UNDEFINED count as phone.
        boolean isX10Plus = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        return isX10Plus ? DeviceType.TABLET : DeviceType.PHONE;
    }

    enum DeviceType {

        PHONE("phone"),

        TABLET("tablet");

        final String label;

        DeviceType(String label) {
            this.label = label;
        }
    }
}
