package com.belralio.dc.base.http.pdata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request body: {"method":"&lt;command&gt;","params":{...}}. This one carries no parameters;
 * the other payloads extend it and fill params().
 */
public class PDataEmpty {

    private final String method;

    public PDataEmpty(String command) {
        this.method = command;
    }

    protected JSONObject params() throws JSONException {
        return new JSONObject();
    }

    public String getPStr() throws JSONException {
        JSONObject request = new JSONObject();
        request.put("method", method);
        request.put("params", params());
        return request.toString();
    }
}
