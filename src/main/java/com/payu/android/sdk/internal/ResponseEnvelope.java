/*
 * Gson model of a response wrapper: a type string plus a status that holds a numeric code and a
 * ResponseStatus.
 */
package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

public class ResponseEnvelope {

    @SerializedName(value = "type")
    public String type;
    @SerializedName(value = "status")
    public Status status;

    public static final class Status {
        /**
         * Boxed, so a missing code key reads as null rather than 0.
         */
        @SerializedName(value = "code")
        public Integer code;
        @SerializedName(value = "statusCode")
        public ResponseStatus statusCode;
    }
}
