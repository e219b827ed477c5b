/*
 * Builds the BikeTradeRecord payload from one of two fixed key lists, paired with the
 * constructor's arguments. Each constructor stores a key array and a values array of equal length
 * and matching order. params() walks them together, putting values[i] under keys[i], so the
 * constructor that ran decides which key set is sent.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A finished trip. The app's form names the trip's two ends; the lock library's form carries the
 * record read from the lock.
 */
public class PBikeTradeRecord extends PDataEmpty {

    /**
     * Order must match the values array in the ten-argument constructor, since params() pairs keys
     * and values by index.
     */
    private static final String[] TRIP_KEYS = {"bikeNo", "starLatitude", "starLongitude", "endLatitude",
            "endLongitude", "startTime", "endTime", "startStationId", "endStationId", "distance"};
    private static final String[] LOCK_KEYS = {"phone", "bikeTno", "timestamp", "transType", "mackey",
            "index", "mac", "cap", "vol", "lat", "lon"};

    private final String[] keys;
    private final String[] values;

    public PBikeTradeRecord(String bikeNo, String starLatitude, String starLongitude, String endLatitude,
                            String endLongitude, String startTime, String endTime, String startStationId,
                            String endStationId, String distance) {
        super("BikeTradeRecord");
        keys = TRIP_KEYS;
        values = new String[]{bikeNo, starLatitude, starLongitude, endLatitude, endLongitude, startTime,
                endTime, startStationId, endStationId, distance};
    }

    /**
     * Told apart from the trip constructor only by arity: eleven strings here against ten there.
     */
    public PBikeTradeRecord(String phone, String bikeTno, String timestamp, String transType, String mackey,
                            String index, String mac, String cap, String vol, String lat, String lon) {
        super("BikeTradeRecord");
        keys = LOCK_KEYS;
        values = new String[]{phone, bikeTno, timestamp, transType, mackey, index, mac, cap, vol, lat, lon};
    }

    @Override
    protected JSONObject params() throws JSONException {
        JSONObject params = new JSONObject();
        // Bounded by keys.length; both arrays have the same length, so values[i] exists for each
        // i, and a null value leaves its key out.
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        return params;
    }
}
