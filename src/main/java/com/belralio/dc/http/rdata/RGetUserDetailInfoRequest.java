/*
 * Carries the GetUserDetailInfo reply. Its info block holds the user's name, email, postal
 * address, iccard and iccardVerified, all as strings read through getters.
 */
package com.belralio.dc.http.rdata;

/**
 * Reply to GetUserDetailInfo (112).
 */
public class RGetUserDetailInfoRequest extends RData {
    /**
     * Nothing in the class assigns info, so getInfo() returns null until the field is filled from
     * outside.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String firstName;
        private String lastName;
        private String email;
        private String address1;
        private String postalCode;
        private String city;
        private String iccard;
        /**
         * Kept as a String rather than a boolean, so callers compare its text instead of testing a
         * flag.
         */
        private String iccardVerified;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress1() {
            return address1;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getCity() {
            return city;
        }

        public String getIccard() {
            return iccard;
        }

        public String getIccardVerified() {
            return iccardVerified;
        }
    }
}
