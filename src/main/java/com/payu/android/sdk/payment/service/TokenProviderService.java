package com.payu.android.sdk.payment.service;

import android.content.Context;

import com.payu.android.sdk.payment.model.MerchantOAuthAccessToken;
import com.payu.android.sdk.payment.service.exception.ExternalRequestError;

/**
 * Supplied by the host app (named in its configuration, made with its Context constructor):
 * fetches the merchant's OAuth access token the SDK calls the payment API with.
 */
public abstract class TokenProviderService extends ExternalService {

    public TokenProviderService(Context context) {
        super(context);
    }

    public abstract MerchantOAuthAccessToken provideAccessToken() throws ExternalRequestError;
}
