/*
 * Payload for GetStationInfo carrying one station id, kept as a string here, though PGetBike and
 * PRent take it as a number.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PGetStationInfo extends PDataEmpty {

    private final String stationId;

    public PGetStationInfo(String stationId) {
        super("GetStationInfo");
        this.stationId = stationId;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("stationId", stationId);
    }
}
