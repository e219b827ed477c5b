/*
 * Carries one lock record as strings, plus an AccountId and a recordId that are set after
 * construction. The shorter constructor stores "0" for both lat and lon until setGSPPointer writes
 * a position. isRentRecord tells a rent from a return by transType, and getPhone formats the
 * account's number.
 */
package com.belralio.dc.base.model;

import com.belralio.dc.base.utils.StringUtils;

/**
 * A trip record read from a lock, kept in db_record until the server has it.
 * Tag: "0" new, "1" refused by the server, "2" not delivered; a result code once delivered.
 */
public class BikeRecordBean {

    /** transType of a record written when the lock opened (a rent); others are returns */
    public static final String TRANS_TYPE_RENT = "01";

    /**
     * Set only through setRecordId; null until then.
     */
    private String recordId;
    /**
     * Null until setAccountId; getPhone then returns "".
     */
    private AccountId accountId;
    private String bikeTradeNo;
    private String timestamp;
    private String transType;
    private String mackey;
    private String index;
    private String mac;
    private String cap;
    private String vol;
    private String lat;
    private String lon;
    private String tag;

    public BikeRecordBean(String bikeTradeNo, String timestamp, String transType, String mackey, String index,
                          String mac, String cap, String vol, String tag) {
        // A record made without a position stores "0" for both coordinates.
        this(bikeTradeNo, timestamp, transType, mackey, index, mac, cap, vol, "0", "0", tag);
    }

    public BikeRecordBean(String bikeTradeNo, String timestamp, String transType, String mackey, String index,
                          String mac, String cap, String vol, String lat, String lon, String tag) {
        this.bikeTradeNo = bikeTradeNo;
        this.timestamp = timestamp;
        this.transType = transType;
        this.mackey = mackey;
        this.index = index;
        this.mac = mac;
        this.cap = cap;
        this.vol = vol;
        this.lat = lat;
        this.lon = lon;
        this.tag = tag;
    }

    public void setGSPPointer(double latitude, double longitude) {
        // String.valueOf gives the shortest decimal text for the double, e.g. 52.2297 becomes
        // "52.2297"; values below 0.001 in size become text such as "1.0E-4".
        this.lat = String.valueOf(latitude);
        this.lon = String.valueOf(longitude);
    }

    public boolean isRentRecord() {
        // The constant is on the left, so a null transType gives false, the same as a return.
        return TRANS_TYPE_RENT.equals(transType);
    }

    /** The account's number in E.164 form, "" when the record has no account */
    public String getPhone() {
        // A country code alone is not enough; an empty or missing phone gives "".
        if (accountId == null || StringUtils.isEmpty(accountId.getPhone())) {
            return "";
        }
        return StringUtils.formatPhoneNumberWithCountryCode(accountId.getCountryCode(), accountId.getPhone());
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public AccountId getAccountId() {
        return accountId;
    }

    public void setAccountId(AccountId accountId) {
        this.accountId = accountId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBikeTradeNo() {
        return bikeTradeNo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTransType() {
        return transType;
    }

    public String getMackey() {
        return mackey;
    }

    public String getIndex() {
        return index;
    }

    public String getMac() {
        return mac;
    }

    public String getCap() {
        return cap;
    }

    public String getVol() {
        return vol;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
