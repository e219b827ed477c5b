package com.belralio.dc.http.rdata;

import com.belralio.dc.beans.BillBean;

import java.util.List;

/**
 * Reply to GetUserAccountRecords (205): one page of account records.
 */
public class BillBeanList extends RData {
    private List<BillBean> info;

    public List<BillBean> getBillList() {
        return info;
    }
}
