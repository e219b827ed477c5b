/*
 * A value object made only through AccountIdBuilder; its fields are final, so it never changes
 * after build. Equality compares both parts through ObjectUtil.equal, and hashCode hashes them
 * joined with "|".
 */
package com.belralio.dc.base.model;

import com.belralio.dc.base.utils.ObjectUtil;

import java.io.Serializable;

/**
 * An account: its country code (e.g. "+48") and its phone number without that code.
 */
public class AccountId implements Serializable {

    private final String countryCode;
    private final String phone;

    private AccountId(AccountIdBuilder builder) {
        this.countryCode = builder.countryCode;
        this.phone = builder.phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AccountId)) {
            return false;
        }
        AccountId other = (AccountId) o;
        return ObjectUtil.equal(countryCode, other.countryCode) && ObjectUtil.equal(phone, other.phone);
    }

    @Override
    public int hashCode() {
        // Joining with "|" gives, for example, "+48|600100200". A null part is written as the text
        // "null".
        return (countryCode + "|" + phone).hashCode();
    }

    public static class AccountIdBuilder {
        private String countryCode;
        private String phone;

        public AccountIdBuilder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public AccountIdBuilder phone(String phone) {
            this.phone = phone;
            return this;
        }

        /**
         * Nothing is checked here; parts the builder was never given stay null.
         */
        public AccountId build() {
            return new AccountId(this);
        }
    }
}
