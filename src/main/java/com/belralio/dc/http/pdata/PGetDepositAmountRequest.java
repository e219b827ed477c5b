/*
 * Payload whose name passed to the superclass is GetDepositAmount, not the class name, carrying
 * only loginType; a null loginType makes params() return an empty object.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PGetDepositAmountRequest extends PDataEmpty {

    private final String loginType;

    public PGetDepositAmountRequest(String loginType) {
        super("GetDepositAmount");
        this.loginType = loginType;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("loginType", loginType);
    }
}
