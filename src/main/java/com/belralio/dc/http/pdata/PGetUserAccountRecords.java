/*
 * Payload for GetUserAccountRecords: page number, page size and request type as boxed Integers,
 * plus a request time string. Any null field is left out of the JSON object, because put with a
 * null value removes the key rather than storing it.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PGetUserAccountRecords extends PDataEmpty {

    private final Integer pageNo;
    private final Integer pageSize;
    private final Integer reqType;
    private final String reqTime;

    public PGetUserAccountRecords(Integer pageNo, Integer pageSize, Integer reqType, String reqTime) {
        super("GetUserAccountRecords");
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.reqType = reqType;
        this.reqTime = reqTime;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .put("reqType", reqType)
                .put("reqTime", reqTime);
    }
}
