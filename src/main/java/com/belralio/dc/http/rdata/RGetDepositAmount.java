package com.belralio.dc.http.rdata;

/**
 * Reply to GetDepositAmount (110): the deposit to pay and who grants it.
 */
public class RGetDepositAmount extends RData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String provider;
        private String value;

        public String getProvider() {
            return provider;
        }

        public String getValue() {
            return value;
        }
    }
}
