/*
 * Carries the GetForegift reply's info block, a foregift string and a depositFree flag, which are
 * read through getters only.
 */
package com.belralio.dc.http.rdata;

/**
 * Reply to GetForegift (307).
 */
public class RGetForegift extends RData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String foregift;
        /**
         * A boolean field defaults to false, so a reply that leaves it unset reads as not free,
         * while an unset foregift reads as null.
         */
        private boolean depositFree;

        public String getForegift() {
            return foregift;
        }

        public boolean isDepositFree() {
            return depositFree;
        }
    }
}
