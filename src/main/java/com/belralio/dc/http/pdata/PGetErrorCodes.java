/*
 * Payload for GetErrorCodes with a single version string, passed through unchanged; a null version
 * yields an empty JSON object from params().
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PGetErrorCodes extends PDataEmpty {

    private final String version;

    public PGetErrorCodes(String version) {
        super("GetErrorCodes");
        this.version = version;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("version", version);
    }
}
