package com.belralio.dc.beans;

/**
 * A dock's lock at a station; lockState "1" holds a bike.
 */
public class LockBean {
    private String lockId;
    private boolean canRent;
    private String lockState;

    public String getLockId() {
        return lockId;
    }

    public boolean getCanRent() {
        return canRent;
    }

    public String getLockState() {
        return lockState;
    }
}
