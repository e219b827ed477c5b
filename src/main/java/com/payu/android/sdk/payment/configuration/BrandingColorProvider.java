package com.payu.android.sdk.payment.configuration;

/**
 * The colour the payment widget and its progress indicator are painted in.
 */
public class BrandingColorProvider {

    public Integer getBrandingColor() {
        return 0xFF85B213;
    }
}
