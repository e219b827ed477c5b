/*
 * Payload for BikeTrajectory: a bike number plus start and end times sent as JSON numbers, not
 * strings. The class neither converts nor checks the times, so a start after the end is passed on
 * as given.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PBikeTrajectory extends PDataEmpty {

    private final String bikeNo;
    private final long startTime;
    private final long endTime;

    public PBikeTrajectory(String bikeNo, long startTime, long endTime) {
        super("BikeTrajectory");
        this.bikeNo = bikeNo;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("bikeNo", bikeNo)
                .put("startTime", startTime)
                .put("endTime", endTime);
    }
}
