/*
 * Payload for UpdateToken pairing the old token with its replacement; both strings are sent as
 * given, and if either is null its key is left out of the object.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PUpdateToken extends PDataEmpty {

    private final String oldToken;
    private final String newToken;

    public PUpdateToken(String oldToken, String newToken) {
        super("UpdateToken");
        this.oldToken = oldToken;
        this.newToken = newToken;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("oldToken", oldToken)
                .put("newToken", newToken);
    }
}
