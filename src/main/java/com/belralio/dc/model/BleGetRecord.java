/*
 * Bundles eight Strings for one record into a mutable object: phone, bikeTradeNo, timestamp,
 * transType, mackey, index, Cap and Vol. Every value, timestamp and index included, is kept as
 * text, so any numeric or time handling must happen in the caller.
 */
package com.belralio.dc.model;

public class BleGetRecord {

    private String phone;
    private String bikeTradeNo;
    private String timestamp;
    private String transType;
    private String mackey;
    private String index;
    private String Cap;
    private String Vol;

    /**
     * Fields are assigned in parameter order, and since all eight are Strings, a swapped argument
     * compiles without error. The lowercase cap and vol parameters go into the capitalized fields
     * Cap and Vol, which getCap/getVol and setCap/setVol read and write.
     */
    public BleGetRecord(String phone, String bikeTradeNo, String timestamp, String transType, String mackey, String index, String cap, String vol) {
        this.phone = phone;
        this.bikeTradeNo = bikeTradeNo;
        this.timestamp = timestamp;
        this.transType = transType;
        this.mackey = mackey;
        this.index = index;
        this.Cap = cap;
        this.Vol = vol;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBikeTradeNo() {
        return bikeTradeNo;
    }

    public void setBikeTradeNo(String bikeTradeNo) {
        this.bikeTradeNo = bikeTradeNo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getMackey() {
        return mackey;
    }

    public void setMackey(String mackey) {
        this.mackey = mackey;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCap() {
        return Cap;
    }

    public void setCap(String cap) {
        this.Cap = cap;
    }

    public String getVol() {
        return Vol;
    }

    public void setVol(String vol) {
        this.Vol = vol;
    }
}
