/*
 * Six order states, each mapped to the JSON string of the same name; under Gson, a status outside
 * these six deserializes to null.
 */
package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

/**
 * Enum consisting of possible order status types.
 */
public enum OrderStatus {
    @SerializedName(value = "NEW")
    NEW,
    @SerializedName(value = "PENDING")
    PENDING,
    @SerializedName(value = "CANCELED")
    CANCELED,
    @SerializedName(value = "REJECTED")
    REJECTED,
    @SerializedName(value = "COMPLETED")
    COMPLETED,
    @SerializedName(value = "WAITING_FOR_CONFIRMATION")
    WAITING_FOR_CONFIRMATION
}
