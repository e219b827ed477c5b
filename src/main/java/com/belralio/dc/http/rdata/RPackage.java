/*
 * Carries the GetPackage reply, whose info block lists the packages as PackageBean entries.
 */
package com.belralio.dc.http.rdata;

import com.belralio.dc.beans.PackageBean;

import java.util.List;

/**
 * Reply to GetPackage (309).
 */
public class RPackage extends RData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<PackageBean> packageList;

        /**
         * Returned directly, so changes to the list change the reply object.
         */
        public List<PackageBean> getPackageList() {
            return packageList;
        }
    }
}
