/*
 * Holds a response whose info payload gives the nearest station's name and code and carries lists
 * of LockBean and StationBean entries, added to RData's fields. Unlike RBikeList, no field here
 * carries @SerializedName, so each field is bound by its own name. The outer class only holds and
 * hands back the nested ResultBean. Callers reach the station and lock data through getInfo() and
 * then its getters, and any of these may return null when nothing was set.
 */
package com.belralio.dc.http.rdata;

import com.belralio.dc.beans.LockBean;
import com.belralio.dc.beans.StationBean;

import java.util.List;

public class RGetAroundStationInfo extends RData {

    private ResultBean info;


    public ResultBean getInfo() {
        return info;
    }

    public void setInfo(ResultBean info) {
        this.info = info;
    }

    /**
     * Static nested class, so it can be created without an outer RGetAroundStationInfo. The two
     * Strings and two lists are set independently, and a null list means none was set, which
     * callers must tell apart from an empty list.
     */
    public static class ResultBean {
        private String nearestStationName;
        private String nearestStationCode;
        private List<LockBean> locksInfo;
        private List<StationBean> stationsInfo;

        public String getNearestStationName() {
            return nearestStationName;
        }

        public void setNearestStationName(String nearestStationName) {
            this.nearestStationName = nearestStationName;
        }

        public String getNearestStationCode() {
            return nearestStationCode;
        }

        public void setNearestStationCode(String nearestStationCode) {
            this.nearestStationCode = nearestStationCode;
        }


        public List<LockBean> getLocksInfo() {
            return locksInfo;
        }

        public void setLocksInfo(List<LockBean> locksInfo) {
            this.locksInfo = locksInfo;


        }

        public List<StationBean> getStationsInfo() {
            return stationsInfo;
        }

        public void setStationsInfo(List<StationBean> stationsInfo) {
            this.stationsInfo = stationsInfo;


        }

    }
}
