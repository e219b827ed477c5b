/*
 * DynamicEndpointApi that never contacts a server. It builds its reply from one of two fixed JSON
 * strings and parses it through JsonMapper into a ResponseEnvelope.
 */
package com.payu.android.sdk.internal;

import retrofit.http.Field;
import retrofit.http.Path;

public final class MockEndpointApi implements DynamicEndpointApi {

    private JsonMapper serializer;

    public MockEndpointApi () {
        this.serializer = new JsonMapper();
    }

    @Override
    public final ResponseEnvelope post (@Path("hostAndPath") String url, @Field("data") String mockedPostData) {
        // The URL is never read, so the outcome depends only on the posted data.
        String responseJson;
        // a payload containing "888" simulates a rejected CVV
        boolean isAuthorized = !mockedPostData.contains("888");
        if (isAuthorized) {
            responseJson = "{\"status\":{\"statusCode\":\"SUCCESS\",\"codeLiteral\":\"SUCCESS\",\"code\":\"0\"}}";
        } else {
            responseJson = "{\"status\":{\"statusCode\":\"ERROR_VALUE_INVALID\",\"codeLiteral\":\"CVV_INVALID\",\"code\":\"999\"}}";
        }
        // Both replies go through the same parse, so the envelope's status fields come from the
        // JSON keys shown above.
        return serializer.fromJson(responseJson, ResponseEnvelope.class);
    }
}
