/*
 * Payment method description with an image URI and a display name that can only be read from
 * outside. TokenPaymentMethodMapper produces it for cards and fin products, and either value stays
 * null if null is passed.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.PaymentMethodDescription;

public final class SimplePaymentMethodDescription implements PaymentMethodDescription {
    private String imageUri;
    private String displayName;

    public SimplePaymentMethodDescription(String imageUri, String displayName) {
        this.imageUri = imageUri;
        this.displayName = displayName;
    }

    @Override
    public final String getDisplayName() {
        return displayName;
    }

    @Override
    public final String getImageUri() {
        return imageUri;
    }
}
