/*
 * Payload for GetBike with user token, device token and station id; the id is a long, so it goes
 * into the JSON as a number while the tokens go as strings, and a null token drops its key.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PGetBike extends PDataEmpty {

    private final String userToken;
    private final String deviceToken;
    private final long stationId;

    public PGetBike(String userToken, String deviceToken, long stationId) {
        super("GetBike");
        this.userToken = userToken;
        this.deviceToken = deviceToken;
        this.stationId = stationId;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("userToken", userToken)
                .put("deviceToken", deviceToken)
                .put("stationId", stationId);
    }
}
