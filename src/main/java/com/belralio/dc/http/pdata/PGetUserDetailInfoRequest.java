/*
 * Payload named GetUserDetailInfo that adds no parameters of its own.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

public class PGetUserDetailInfoRequest extends PDataEmpty {

    public PGetUserDetailInfoRequest() {
        super("GetUserDetailInfo");
    }
}
