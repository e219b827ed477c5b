/*
 * Payload for VirtualRegister carrying six strings: mobile, activation code, certificate type,
 * identifyId, orgUserId and card number.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PVirtualRegister extends PDataEmpty {

    private final String mobile;
    private final String activeCode;
    private final String certType;
    private final String identifyId;
    private final String orgUserId;
    private final String cardNo;

    /**
     * Six String parameters in a row, so swapped arguments still compile; each is bound by
     * position to a field and then to that field's key, so a swap sends values under the wrong
     * keys.
     */
    public PVirtualRegister(String mobile, String activeCode, String certType, String identifyId, String orgUserId, String cardNo) {
        super("VirtualRegister");
        this.mobile = mobile;
        this.activeCode = activeCode;
        this.certType = certType;
        this.identifyId = identifyId;
        this.orgUserId = orgUserId;
        this.cardNo = cardNo;
    }

    @Override
    protected JSONObject params() throws JSONException {
        // The key sent is identifyId, not identityId as in PUserDetailInfoRequest or identityID as
        // in PIdentityCheck.
        return new JSONObject()
                .put("mobile", mobile)
                .put("activeCode", activeCode)
                .put("certType", certType)
                .put("identifyId", identifyId)
                .put("orgUserId", orgUserId)
                .put("cardNo", cardNo);
    }
}
