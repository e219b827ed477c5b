/*
 * Payload for Rent carrying user token, device token, bike number and station id. The station id
 * is an int here, while PGetBike takes a long, so moving an id from one to the other needs a
 * narrowing cast; it is sent as a JSON number.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PRent extends PDataEmpty {

    private final String userToken;
    private final String deviceToken;
    private final String bikeNo;
    private final int stationId;

    public PRent(String userToken, String deviceToken, String bikeNo, int stationId) {
        super("Rent");
        this.userToken = userToken;
        this.deviceToken = deviceToken;
        this.bikeNo = bikeNo;
        this.stationId = stationId;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("userToken", userToken)
                .put("deviceToken", deviceToken)
                .put("bikeNo", bikeNo)
                .put("stationId", stationId);
    }
}
