/*
 * Carries the GetStationInfo reply, whose info block holds the station's locks as a list of
 * LockBean.
 */
package com.belralio.dc.http.rdata;

import com.belralio.dc.beans.LockBean;

import java.util.List;

/**
 * Reply to GetStationInfo (404).
 */
public class RGetStationInfo extends RData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<LockBean> locksList;

        /**
         * Returns the held list itself rather than a copy, so changes made by a caller show in
         * this reply.
         */
        public List<LockBean> getLocksList() {
            return locksList;
        }
    }
}
