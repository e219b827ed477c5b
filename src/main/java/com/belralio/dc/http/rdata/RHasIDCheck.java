/*
 * Holds an IDBean as the info payload of an RData result, read and written through one getter and
 * setter.
 */
package com.belralio.dc.http.rdata;

import com.belralio.dc.beans.IDBean;

/**
 * 查询是否有正在审理的主动审核
 */
public class RHasIDCheck extends RData {
    private IDBean info;

    public IDBean getInfo() {
        return info;
    }

    public void setInfo(IDBean info) {
        this.info = info;
    }
}
