/*
 * Payload for Withdrawals with an amount and a device token as strings; unlike PRechargeInfo it
 * takes the amount first and carries no user token, so calls must follow this constructor's order.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PWithdrawals extends PDataEmpty {

    private final String amount;
    private final String deviceToken;

    public PWithdrawals(String amount, String deviceToken) {
        super("Withdrawals");
        this.amount = amount;
        this.deviceToken = deviceToken;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("amount", amount)
                .put("deviceToken", deviceToken);
    }
}
