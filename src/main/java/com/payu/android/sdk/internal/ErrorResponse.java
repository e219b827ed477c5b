/*
 * Gson model of an error body with error and error_description keys, read by ErrorCode.getFrom.
 */
package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("error")
    String error;
    @SerializedName("error_description")
    String errorDescription;

}
