/*
 * Payload named Weixinpay, not after the class, with the same two keys as PAlipay, descrption and
 * amount, both strings sent as given; a null value drops its key.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PWXpay extends PDataEmpty {

    private final String descrption;
    private final String amount;

    public PWXpay(String descrption, String amount) {
        super("Weixinpay");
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
