package com.belralio.dc.base.model;

/**
 * One row of db_user: the ride state kept for an account between starts.
 */
public class UserModel {
    public String countryCode;
    public String phone;
    /** 1 while a bike is rented */
    public int bType;
    /** 1 while the lock is open */
    public int oType;
    public String bikeCode;
    public String lastTradeTime;
    public String beginTime;

    public UserModel() {
    }

    public UserModel(String countryCode, String phone) {
        this.countryCode = countryCode;
        this.phone = phone;
    }
}
