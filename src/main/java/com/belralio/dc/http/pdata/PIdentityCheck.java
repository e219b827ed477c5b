/*
 * Payload for IdentityCheck sending a name, an identity number and a certificate type as strings
 * under keys of the same names; the class passes them on unchecked, and a null one is left out.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PIdentityCheck extends PDataEmpty {

    private final String name;
    private final String identityID;
    private final String certType;

    public PIdentityCheck(String name, String identityID, String certType) {
        super("IdentityCheck");
        this.name = name;
        this.identityID = identityID;
        this.certType = certType;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("name", name)
                .put("identityID", identityID)
                .put("certType", certType);
    }
}
