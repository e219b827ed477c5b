/*
 * Payload for RentRequest holding only the position, as longitude and latitude strings in that
 * argument order; passing latitude first would send each number under the wrong key.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PRentRequest extends PDataEmpty {

    private final String longitude;
    private final String latitude;

    public PRentRequest(String longitude, String latitude) {
        super("RentRequest");
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("longitude", longitude)
                .put("latitude", latitude);
    }
}
