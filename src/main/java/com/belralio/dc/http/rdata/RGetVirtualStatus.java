/*
 * Carries the GetVirtualStatus reply, whose info gives a numeric status with the bikeId and
 * rentTime of the current rental.
 */
package com.belralio.dc.http.rdata;

/**
 * Reply to GetVirtualStatus (402): status 1 while a station bike is rented.
 */
public class RGetVirtualStatus extends RData {
    private ResultBean info;

    public ResultBean getInfo() {
        return info;
    }

    public static class ResultBean {
        /**
         * An int field defaults to 0, so a reply without a status reads as 0, which is not the
         * rented value 1.
         */
        private int status;
        private String bikeId;
        private String rentTime;

        public int getStatus() {
            return status;
        }

        public String getBikeId() {
            return bikeId;
        }

        public String getRentTime() {
            return rentTime;
        }
    }
}
