/*
 * Payload for PayUNotify reporting a trade id, an amount and a status, all strings sent as given;
 * the class neither parses the amount nor checks the status, and a null value drops its key.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PPayUNotify extends PDataEmpty {

    private final String tradeId;
    private final String amount;
    private final String status;

    public PPayUNotify(String tradeId, String amount, String status) {
        super("PayUNotify");
        this.tradeId = tradeId;
        this.amount = amount;
        this.status = status;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("tradeId", tradeId)
                .put("amount", amount)
                .put("status", status);
    }
}
