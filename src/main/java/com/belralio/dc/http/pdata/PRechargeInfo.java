/*
 * Payload for RechargeInfo with user token, device token and amount, in that constructor order;
 * the amount stays a string, so its format is whatever the caller passes, and a null value drops
 * its key.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PRechargeInfo extends PDataEmpty {

    private final String userToken;
    private final String deviceToken;
    private final String amount;

    public PRechargeInfo(String userToken, String deviceToken, String amount) {
        super("RechargeInfo");
        this.userToken = userToken;
        this.deviceToken = deviceToken;
        this.amount = amount;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("userToken", userToken)
                .put("deviceToken", deviceToken)
                .put("amount", amount);
    }
}
