/*
 * Base for services that need an Android Context, keeping it for subclasses through getContext.
 */
package com.payu.android.sdk.payment.service;

import android.content.Context;

public class ExternalService {

    private Context context;

    public ExternalService(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }
}
