/*
 * Payload named MarkVoucherUsed whose only field is the mobile string; it is sent as given, and
 * null yields an empty object.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PMarkVoucherUsedRequest extends PDataEmpty {

    private final String mobile;

    public PMarkVoucherUsedRequest(String mobile) {
        super("MarkVoucherUsed");
        this.mobile = mobile;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("mobile", mobile);
    }
}
