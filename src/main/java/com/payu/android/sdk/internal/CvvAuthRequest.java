package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

public final class CvvAuthRequest {

    @SerializedName(value = "data")
    public CvvData data;
    @SerializedName(value = "request")
    final String request;

    public CvvAuthRequest() {
        request = "auth.cvv";
    }

    public static final class CvvData {
        @SerializedName(value = "cvv")
        public String cvv;
        @SerializedName(value = "refReqId")
        public String refReqId;
    }

    /**
     * The values the CVV data is made from: the CVV and the reference of the request it answers.
     */
    public static final class AuthResultBuilder {
        public String authorizationId;
        public String referenceRequestId;
    }

    public static final class AuthResult {
        public String message;
        public String status;
    }

}
