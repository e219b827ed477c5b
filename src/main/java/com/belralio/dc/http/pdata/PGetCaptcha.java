/*
 * Payload for GetCaptcha whose one parameter is the mobile string; if it is null, params() yields
 * an empty JSON object.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PGetCaptcha extends PDataEmpty {

    private final String mobile;

    public PGetCaptcha(String mobile) {
        super("GetCaptcha");
        this.mobile = mobile;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("mobile", mobile);
    }
}
