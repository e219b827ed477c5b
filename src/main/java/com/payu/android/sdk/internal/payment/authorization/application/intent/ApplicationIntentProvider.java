/*
 * Marker type for payment authorization data that can be passed through an Android Parcel.
 */
package com.payu.android.sdk.internal.payment.authorization.application.intent;

import android.os.Parcelable;

public interface ApplicationIntentProvider extends Parcelable {

}
