/*
 * Builds the login request body: through PDataEmpty.getPStr it becomes
 * {"method":"UserLogin","params":{"mobile":…,"password":…}}.
 */
package com.belralio.dc.base.http.pdata;

import org.json.JSONException;
import org.json.JSONObject;

public class PUserLogin extends PDataEmpty {

    private final String mobile;
    private final String password;

    public PUserLogin(String mobile, String password) {
        super("UserLogin");
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject().put("mobile", mobile).put("password", password);
    }
}
