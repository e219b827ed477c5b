/*
 * Lists the supported currencies, and each Gson name matches its constant name.
 */
package com.payu.android.sdk.payment.model;

import com.google.gson.annotations.SerializedName;

public enum Currency {

    @SerializedName("PLN")
    PLN,

    @SerializedName("CZK")
    CZK,

    @SerializedName("EUR")
    EUR
}
