/*
 * Maps each detected card brand to its image file; UNKNOWN uses a generic placeholder image.
 */
package com.payu.android.sdk.internal;

public enum CardBrand {
    UNKNOWN("payment_method_placeholder.png"), VISA("visa.png"), MASTER_CARD("mastercard.png"), MAESTRO("maestro.png");

    private String imageFileName;

    CardBrand(String imageFileName) {

        this.imageFileName = imageFileName;
    }

    public final String getPath() {
        // Builds a relative path, so VISA gives /images/mobile/visa.png; no host is added here.
        return "/images/mobile/" + imageFileName;
    }
}
