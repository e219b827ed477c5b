/*
 * Gson request wrapper with a sender and a request type; the type is set only through the
 * constructor and the sender by direct assignment.
 */
package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

public class RequestEnvelope {

    @SerializedName(value = "sender")
    public String sender;
    @SerializedName(value = "request")
    private RequestType request;

    public RequestEnvelope(RequestType request) {
        this.request = request;
    }

}
