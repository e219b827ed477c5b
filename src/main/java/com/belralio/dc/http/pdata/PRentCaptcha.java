/*
 * Payload for RentCaptcha: an order id and a verification code, with the position as longitude
 * then latitude strings. The constructor takes longitude before latitude, so argument order
 * matters; each value goes under its own key, and a null one is omitted.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PRentCaptcha extends PDataEmpty {

    private final String orderId;
    private final String vCode;
    private final String longitude;
    private final String latitude;

    public PRentCaptcha(String orderId, String vCode, String longitude, String latitude) {
        super("RentCaptcha");
        this.orderId = orderId;
        this.vCode = vCode;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("orderId", orderId)
                .put("vCode", vCode)
                .put("longitude", longitude)
                .put("latitude", latitude);
    }
}
