/*
 * Bundles four Strings, version, keySerial, mac and vol, into one mutable value that the
 * constructor fills and setters can change.
 */
package com.belralio.dc.model;

public class BleGetBike {
    private String version;
    private String keySerial;
    private String mac;
    private String vol;

    /**
     * All four parameters are Strings, so arguments passed in the wrong order still compile; the
     * expected order is version, keySerial, mac, vol.
     */
    public BleGetBike(String version, String keySerial, String mac, String vol) {
        this.version = version;
        this.keySerial = keySerial;
        this.mac = mac;
        this.vol = vol;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getKeySerial() {
        return keySerial;
    }

    public void setKeySerial(String keySerial) {
        this.keySerial = keySerial;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }
}
