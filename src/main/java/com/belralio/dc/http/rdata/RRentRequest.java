package com.belralio.dc.http.rdata;

/**
 * Reply to RentRequest (405): the trade the lock code confirms.
 */
public class RRentRequest extends RData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String tradeId;

        public String getTradeId() {
            return tradeId;
        }
    }
}
