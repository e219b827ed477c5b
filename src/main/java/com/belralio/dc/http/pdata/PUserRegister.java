/*
 * Payload for UserRegister with mobile, password, verification code and type, all strings sent
 * under keys of the same names; nothing here checks the code or the password, and a null value
 * drops its key.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PUserRegister extends PDataEmpty {

    private final String mobile;
    private final String password;
    private final String vCode;
    private final String type;

    public PUserRegister(String mobile, String password, String vCode, String type) {
        super("UserRegister");
        this.mobile = mobile;
        this.password = password;
        this.vCode = vCode;
        this.type = type;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("mobile", mobile)
                .put("password", password)
                .put("vCode", vCode)
                .put("type", type);
    }
}
