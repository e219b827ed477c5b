/*
 * Holds a UserTradeStatus as the info payload of an RData result, with a single getter and setter.
 */
package com.belralio.dc.http.rdata;

import com.belralio.dc.beans.UserTradeStatus;

public class RGetUserTradeStatus extends RData {

    private UserTradeStatus info;

    public UserTradeStatus getInfo() {
        return info;
    }

    public void setInfo(UserTradeStatus info) {
        this.info = info;
    }

}
