package com.belralio.dc.utils;

import com.belralio.dc.model.LocationModel;
import com.galtavia.smartlocker.ble.interfaces.IRemoteService;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared across the app.
 */
public class Globals {

    /** the last UserLogin body (a PUserLogin), sent again when the server answers -903 */
    public static String tempStr;
    /** the push service's client id, registered with UpdateToken */
    public static String GET_CLIENTID;
    public static String BLE_ADDRESS;
    public static IRemoteService bleService;
    public static LocationModel currentLoc;
    public static boolean isBleFeature;
    public static boolean isBleConnected;

    /** The server's result codes and the names of their messages in R.string (strings_errors.xml) */
    public static Map<Integer, String> errorMap = new HashMap<>();

    static {
        errorMap.put(-1, "err_failed");
        errorMap.put(-2, "err_bad_request");
        errorMap.put(-3, "err_no_user");
        errorMap.put(-4, "err_login");
        errorMap.put(-5, "err_sms_code");
        errorMap.put(-6, "err_phone");
        errorMap.put(-7, "err_balance");
        errorMap.put(-8, "err_no_deposit");
        errorMap.put(-9, "err_bike_unavailable");
        errorMap.put(-10, "err_riding");
        errorMap.put(-11, "err_lock_unavailable");
        errorMap.put(-12, "err_lock_code");
        errorMap.put(-13, "err_identity");
        errorMap.put(-14, "err_voucher");
        errorMap.put(-15, "err_no_card");
        errorMap.put(-16, "err_station");
        errorMap.put(-17, "err_card");
        errorMap.put(-18, "err_amount");
        errorMap.put(-38, "err_alipay");
        errorMap.put(-903, "err_session");
    }
}
