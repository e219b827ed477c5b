package com.belralio.dc.http.rdata;

import com.belralio.dc.beans.RecordBean;

import java.util.List;

/**
 * Reply to GetTradeRecord (204): one page of trips and the number of trips.
 */
public class RecordBeanList extends RData {
    private ResultBean info;

    public ResultBean getInfo() {
        return info;
    }

    public static class ResultBean {
        private List<RecordBean> recordList;
        private int total;

        public List<RecordBean> getRecordList() {
            return recordList;
        }

        public int getTotal() {
            return total;
        }
    }
}
