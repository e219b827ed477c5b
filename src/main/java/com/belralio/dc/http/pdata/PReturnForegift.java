/*
 * Payload for ReturnForegift carrying one bank account string under the key bank_account,
 * underscored unlike the camelCase keys of the other payloads; null yields an empty object.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PReturnForegift extends PDataEmpty {

    private final String bank_account;

    public PReturnForegift(String bank_account) {
        super("ReturnForegift");
        this.bank_account = bank_account;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("bank_account", bank_account);
    }
}
