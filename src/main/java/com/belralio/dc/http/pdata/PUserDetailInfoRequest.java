/*
 * Payload named UserDetailInfo, not GetUserDetailInfo, sending seven profile strings: address,
 * education, identity id, emergency contact, contact number, region and working year.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PUserDetailInfoRequest extends PDataEmpty {

    private final String address;
    private final String education;
    private final String identityId;
    private final String emergencyContact;
    private final String contactNumber;
    private final String region;
    private final String workingYear;

    /**
     * All seven parameters are Strings, so the compiler cannot catch swapped arguments; keep the
     * call order exactly address, education, identityId, emergencyContact, contactNumber, region,
     * workingYear.
     */
    public PUserDetailInfoRequest(String address, String education, String identityId, String emergencyContact, String contactNumber, String region, String workingYear) {
        super("UserDetailInfo");
        this.address = address;
        this.education = education;
        this.identityId = identityId;
        this.emergencyContact = emergencyContact;
        this.contactNumber = contactNumber;
        this.region = region;
        this.workingYear = workingYear;
    }

    @Override
    protected JSONObject params() throws JSONException {
        // Keys copy the field names, and a null field leaves its key out of the object.
        return new JSONObject()
                .put("address", address)
                .put("education", education)
                .put("identityId", identityId)
                .put("emergencyContact", emergencyContact)
                .put("contactNumber", contactNumber)
                .put("region", region)
                .put("workingYear", workingYear);
    }
}
