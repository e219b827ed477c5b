/*
 * Request payload named Alipay that sends the description and amount, both strings, under the JSON
 * keys descrption and amount; as with org.json's put, a null value drops its key.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PAlipay extends PDataEmpty {

    private final String descrption;
    private final String amount;

    public PAlipay(String descrption, String amount) {
        super("Alipay");
        this.descrption = descrption;
        this.amount = amount;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("descrption", descrption)
                .put("amount", amount);
    }
}
