/*
 * Payload for GetAroundStationInfo: a position as longitude and latitude strings. The constructor
 * takes longitude first, so swapping the arguments would send each value under the other's key.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PGetAroundStationInfo extends PDataEmpty {

    private final String longitude;
    private final String latitude;

    public PGetAroundStationInfo(String longitude, String latitude) {
        super("GetAroundStationInfo");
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
