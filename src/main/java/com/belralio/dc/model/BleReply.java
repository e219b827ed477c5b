package com.belralio.dc.model;

/**
 * A command the lock answered with success; code is the reply's command byte (0x42 = opened).
 */
public class BleReply {
    public static final int CMD_OPEN_BIKE = 0x42;

    private int code;

    public BleReply(int code) {
        this.code = code;
    }

    public boolean isOpenBike() {
        return code == CMD_OPEN_BIKE;
    }
}
