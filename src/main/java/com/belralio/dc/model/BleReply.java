package com.belralio.dc.model;

import com.galtavia.smartlocker.ble.util.CmdUtil;

/**
 * A command the lock answered with success; code is the reply's command byte (0x42 = opened).
 */
public class BleReply {
    private int code;

    public BleReply(int code) {
        this.code = code;
    }

    public boolean isOpenBike() {
        return code == CmdUtil.REPLY_OPEN_BIKE;
    }
}
