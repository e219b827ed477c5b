/*
 * Payload for ChangePassword holding the old password, the new password and a captcha, all plain
 * strings under keys of the same names; nothing here compares or checks them, and a null value
 * leaves its key out.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PChangePassword extends PDataEmpty {

    private final String oldPassword;
    private final String newPassword;
    private final String captcha;

    public PChangePassword(String oldPassword, String newPassword, String captcha) {
        super("ChangePassword");
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.captcha = captcha;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("oldPassword", oldPassword)
                .put("newPassword", newPassword)
                .put("captcha", captcha);
    }
}
