package com.belralio.dc.model;

import com.galtavia.smartlocker.ble.util.CmdUtil;

/**
 * A command the lock refused or that could not be sent: code is the reply's command byte (0x41,
 * 0x42, ...) or, for a failed write, the send id (2 and 21 = open); msg says why.
 */
public class BleErrorData {
    private int code;
    private String msg;

    public BleErrorData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOpenBike() {
        return code == CmdUtil.REPLY_OPEN_BIKE || code == 2 || code == 21;
    }
}
