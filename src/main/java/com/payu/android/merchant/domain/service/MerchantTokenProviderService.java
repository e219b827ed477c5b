/*
 * Fetches a merchant OAuth access token for the payment SDK by posting a JSON request to a
 * merchant server. provideAccessToken builds a body of method plus params (phone and device
 * number) from stored preferences. It sends the body synchronously with OkHttp, and Gson maps the
 * reply onto the nested ServiceResponse, TokenResponse and Token classes. Only the access_token
 * value is handed back. Every failure leaves as a RuntimeException; the declared
 * ExternalRequestError is never thrown here.
 */
package com.payu.android.merchant.domain.service;

import android.content.Context;

import com.belralio.dc.base.http.OkHttpConfig;
import com.belralio.dc.base.utils.StringUtils;
import com.belralio.dc.utils.PreferenceUtil;
import com.google.gson.Gson;
import com.payu.android.sdk.payment.model.MerchantOAuthAccessToken;
import com.payu.android.sdk.payment.service.TokenProviderService;
import com.payu.android.sdk.payment.service.exception.ExternalRequestError;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantTokenProviderService extends TokenProviderService {
    private final OkHttpClient client;
    private final Gson gson;

    public MerchantTokenProviderService(Context context) {
        super(context);
        client = new OkHttpClient.Builder().addInterceptor(OkHttpConfig.provideServerInterceptor()).build();
        gson = new Gson();
    }

    @Override
    public MerchantOAuthAccessToken provideAccessToken() throws ExternalRequestError {
        JSONObject paramsJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        try {
            // The phone is combined with the stored country code, so both preferences must already
            // be saved before the SDK asks for a token.
            paramsJson.put("phone", StringUtils.formatPhoneNumberWithCountryCode(PreferenceUtil.getCountryCode(), PreferenceUtil.getPhone()));
            paramsJson.put("devicenum", "YOUR_DEVICE_NUMBER");

            requestJson.put("method", "GetMerchantAccessToken");
            requestJson.put("params", paramsJson);
        } catch (JSONException e) {
            System.out.println("Bad request");
            throw new RuntimeException(e);
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, requestJson.toString());
        String url = "https://api.merchant.example/service/mapp";
        Request request = new Request.Builder()
                .url(url)
                .header("Content-Type", "application/json")
                .post(body)
                .build();

        Response response = null;
        try {
            // execute is synchronous and blocks the calling thread until the server answers or the
            // call fails.
            response = client.newCall(request).execute();
            // A non-2xx status is turned into an IOException, which the catch below rewraps as a
            // RuntimeException.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            // Gson fills fields by matching JSON keys to field names, so names such as
            // access_token must stay exactly as the server spells them; absent keys stay null.
            ServiceResponse resp = gson.fromJson(response.body().charStream(), ServiceResponse.class);
            // A result of 0 means success and anything else is rejected; a missing result unboxes
            // from null and throws NullPointerException.
            if (resp.getResult() != 0) {
                System.out.println("Server error");
                throw new RuntimeException("Server error");
            }

            return new MerchantOAuthAccessToken(resp.getInfo().getBody().getAccess_token());
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (response != null) response.body().close();
        }
    }


    /**
     * Mirrors the token object in the reply; of all its fields, only access_token is read.
     */
    static class Token {
        String access_token;
        String token_type;
        String refresh_token;
        Integer expires_in;
        String grant_type;
        String scope;

        public String getAccess_token() {
            return access_token;
        }

        public String getToken_type() {
            return token_type;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public Integer getExpires_in() {
            return expires_in;
        }

        public String getGrant_type() {
            return grant_type;
        }

        public String getScope() {
            return scope;
        }
    }

    static class TokenResponse {
        Integer code;
        Token body;

        public Integer getCode() {
            return code;
        }

        public Token getBody() {
            return body;
        }
    }

    /**
     * Outer envelope of the reply: a numeric status in result and the token payload under info.
     */
    static class ServiceResponse {
        Integer result;
        TokenResponse info;

        public Integer getResult() {
            return result;
        }

        public TokenResponse getInfo() {
            return info;
        }


    }


}
