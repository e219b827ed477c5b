/*
 * Sends the GetTradeRecord request, though the class is named PGetRecord. The three fields are
 * boxed Integers, so each may be null, and org.json then omits that key rather than sending zero.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PGetRecord extends PDataEmpty {

    private final Integer pageNo;
    private final Integer pageSize;
    private final Integer orderBike;

    public PGetRecord(Integer pageNo, Integer pageSize, Integer orderBike) {
        super("GetTradeRecord");
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.orderBike = orderBike;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .put("orderBike", orderBike);
    }
}
