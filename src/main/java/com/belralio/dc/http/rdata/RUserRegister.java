/*
 * Carries the UserRegister reply. Its info holds the account's name, address, email, foregift and
 * identitycheck, all as strings exposed through getters only.
 */
package com.belralio.dc.http.rdata;

/**
 * Reply to UserRegister (102): the account's details; identitycheck "1" once checked.
 */
public class RUserRegister extends RData {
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
        private String address1;
        private String email;
        private String postalCode;
        private String city;
        private String foregift;
        /**
         * Compared as text: only the string "1" marks a checked identity, so null or any other
         * value does not.
         */
        private String identitycheck;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getAddress1() {
            return address1;
        }

        public String getEmail() {
            return email;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getCity() {
            return city;
        }

        public String getForegift() {
            return foregift;
        }

        public String getIdentitycheck() {
            return identitycheck;
        }
    }
}
