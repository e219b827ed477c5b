/*
 * Payload for BindIC carrying the card number, card type and partner id under keys of the same
 * names; the three strings are passed as given, and a null one drops its key.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PBindIC extends PDataEmpty {

    private final String icNo;
    private final String icType;
    private final String partnerId;

    public PBindIC(String icNo, String icType, String partnerId) {
        super("BindIC");
        this.icNo = icNo;
        this.icType = icType;
        this.partnerId = partnerId;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("icNo", icNo)
                .put("icType", icType)
                .put("partnerId", partnerId);
    }
}
