/*
 * Card description whose display name joins the formatted masked number and the detail with a
 * dash.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Joiner;
import com.payu.android.sdk.payment.model.PaymentMethodDescription;

public final class PaymentMethodDescriptionImpl implements PaymentMethodDescription {
    private final CardNumberFormatter formatter;

    private String name;
    private String detail;
    private String imageUri;

    public PaymentMethodDescriptionImpl(String imageUri, String name, String detail) {
        this.formatter = new CardNumberFormatter();
        this.name = name;
        this.detail = detail;
        this.imageUri = imageUri;
    }

    @Override
    public final String getDisplayName() {
        // skipNulls drops a null detail. A detail "My card" gives "<formatted number> - My card",
        // while a null detail gives just the formatted number.
        return Joiner.on(" - ").skipNulls()
                .join(CardNumberFormatter.formatCardNumber(name), detail);
    }

    @Override
    public final String getImageUri() {
        return imageUri;
    }
}
