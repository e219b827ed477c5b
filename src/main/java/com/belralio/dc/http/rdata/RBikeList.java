/*
 * Holds a response whose info payload splits into two lists, bikes and stations, added to RData's
 * fields. The @SerializedName annotations tie the JSON key "info" to the outer field, and
 * "aroundbikes" and "aroundstations" to the two lists. Renaming the Java fields therefore does not
 * change the keys Gson reads or writes.
 */
package com.belralio.dc.http.rdata;

import com.belralio.dc.beans.BikeLoc;
import com.belralio.dc.beans.SiteLoc;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RBikeList extends RData {

    @SerializedName("info")
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }


    /**
     * Static, so Gson or any caller can create it without an outer RBikeList instance. Either list
     * stays null when its key is missing.
     */
    public static class InfoBean {

        @SerializedName("aroundbikes")
        private List<BikeLoc> bikeList;

        @SerializedName("aroundstations")
        private List<SiteLoc> siteList;

        public List<SiteLoc> getSiteList() {
            return siteList;
        }

        public void setSiteList(List<SiteLoc> siteList) {
            this.siteList = siteList;
        }

        public List<BikeLoc> getBikeList() {
            return bikeList;
        }

        public void setBikeList(List<BikeLoc> bikeList) {
            this.bikeList = bikeList;
        }
    }
}
