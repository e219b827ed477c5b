package com.belralio.dc.beans;

/**
 * The server's consent to a rent: what the lock needs to open.
 */
public class Rent {
    private String bikeLockCode;
    private int serverTime;
    private String keys;
    private int encryptionKey;

    public String getBikeLockCode() {
        return bikeLockCode;
    }

    public int getServerTime() {
        return serverTime;
    }

    public String getKeys() {
        return keys;
    }

    public int getEncryptionKey() {
        return encryptionKey;
    }
}
