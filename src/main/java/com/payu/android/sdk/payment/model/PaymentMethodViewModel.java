package com.payu.android.sdk.payment.model;

/**
 * What the payment widget shows of the selected method: a title over at most
 * titleMaxLineNumbers lines, a description and a logo.
 */
public class PaymentMethodViewModel {

    private final CharSequence title;
    private final String description;
    private final String logoUrl;
    private final Integer titleMaxLineNumbers;

    public PaymentMethodViewModel(CharSequence title, String description, String logoUrl, Integer titleMaxLineNumbers) {
        this.title = title;
        this.description = description;
        this.logoUrl = logoUrl;
        this.titleMaxLineNumbers = titleMaxLineNumbers;
    }

    public CharSequence getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public Integer getTitleMaxLineNumbers() {
        return titleMaxLineNumbers;
    }
}
