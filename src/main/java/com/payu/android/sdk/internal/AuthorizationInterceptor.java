/*
 * Adds an OAuth bearer header to every outgoing Retrofit request, reading the token from the
 * TokenManager at the moment the request is built. When no token can be obtained, the request is
 * stopped by throwing an ErrorPayload shaped like a 401 Unauthorized response.
 */
package com.payu.android.sdk.internal;

import retrofit.RequestInterceptor;
import retrofit.mime.TypedString;

import java.util.Collections;

public final class AuthorizationInterceptor implements RequestInterceptor {

    private TokenManager tokenProvider;

    public AuthorizationInterceptor (TokenManager tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final void intercept (RequestFacade request) {
        Optional<OAuthToken> optionalToken;
        try {
            optionalToken = tokenProvider.getToken();
        } catch (SdkException e) {
            // A failed lookup and an absent token end the same way, so callers only ever see the
            // 401 payload and never the SdkException.
            throw unauthorizedError();
        }
        if (!optionalToken.isPresent()) {
            throw unauthorizedError();
        }
        request.addHeader("Authorization", "Bearer " + optionalToken.get().accessToken);
    }

    /**
     * The fake response has an empty URL, no headers and an empty body, with status 401 and reason
     * Unauthorized.
     */
    private static ErrorPayload unauthorizedError () {
        return ErrorPayload.create("",
                new RawResponse("", 401, "Unauthorized", Collections.emptyList(),
                        new TypedString("")), null, null);
    }
}
