/*
 * Carries the UserLogin reply, whose info block holds only the userrole string.
 */
package com.belralio.dc.http.rdata;

/**
 * Reply to UserLogin (103).
 */
public class RUserLogin extends RData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String userrole;

        public String getUserrole() {
            return userrole;
        }
    }
}
