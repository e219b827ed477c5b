/*
 * Mutable profile of the signed-in user: account id, name and address, card, money values, deposit
 * state, role, language and the linked package, ID and IC beans. Screens fill it through the
 * setters and read it through the getters. clear() resets it in place instead of replacing it, so
 * every holder of the same reference sees the emptied profile, while the language survives.
 */
package com.belralio.dc.beans;

import com.belralio.dc.base.model.AccountId;

/**
 * The signed-in user as the screens know it (MyApplication.user).
 */
public class User {
    private AccountId accountid;
    private String firstName;
    private String lastName;
    private String email;
    private String address1;
    private String postalCode;
    private String city;
    /**
     * iccard holds the card number text; iccardVerified has a setter but no getter in this class,
     * so its value cannot be read back through it.
     */
    private String iccard;
    private boolean iccardVerified;
    /**
     * Balance, voucher, deposit and discount are kept as strings, not numbers; balance and
     * voucher, like iccardVerified, have setters only.
     */
    private String balance;
    private String voucher;
    private String foregift;
    private String discount;
    /**
     * depositFree and iccardVerified are primitives, so they default to false and clear() sets
     * them back to false rather than null.
     */
    private boolean depositFree;
    private String userrole;
    private String language;
    /**
     * The package, ID and IC beans are stored as the same objects passed to the setters, so a
     * later change to such an object shows through the matching getter.
     */
    private PackageBean packageInfo;
    private IDBean idBean;
    private ICBean icBean;

    public AccountId getAccountid() {
        return accountid;
    }

    public void setAccountid(AccountId accountid) {
        this.accountid = accountid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIccard() {
        return iccard;
    }

    public void setIccard(String iccard) {
        this.iccard = iccard;
    }

    public void setIccardVerified(boolean iccardVerified) {
        this.iccardVerified = iccardVerified;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getForegift() {
        return foregift;
    }

    public void setForegift(String foregift) {
        this.foregift = foregift;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public boolean isDepositFree() {
        return depositFree;
    }

    public void setDepositFree(boolean depositFree) {
        this.depositFree = depositFree;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public PackageBean getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageBean packageInfo) {
        this.packageInfo = packageInfo;
    }

    public IDBean getIdBean() {
        return idBean;
    }

    public void setIdBean(IDBean idBean) {
        this.idBean = idBean;
    }

    public ICBean getIcBean() {
        return icBean;
    }

    public void setIcBean(ICBean icBean) {
        this.icBean = icBean;
    }

    /** Forgets everything but the language, as at log-out */
    public void clear() {
        // After this, every getter but getLanguage() returns null or false, and the setters can
        // fill the same object again.
        accountid = null;
        firstName = null;
        lastName = null;
        email = null;
        address1 = null;
        postalCode = null;
        city = null;
        iccard = null;
        // A boolean cannot hold null, so false is its cleared value.
        iccardVerified = false;
        balance = null;
        voucher = null;
        foregift = null;
        discount = null;
        depositFree = false;
        userrole = null;
        packageInfo = null;
        idBean = null;
        icBean = null;
    }
}
