/*
 * Authorization result that can be parcelled and knows how to post itself to an EventBus.
 */
package com.payu.android.sdk.internal.payment.authorization.event;

import android.os.Parcelable;

import com.payu.android.sdk.internal.EventBus;

public interface AuthorizationEvent extends Parcelable {
    void post(EventBus eventBus);
}
