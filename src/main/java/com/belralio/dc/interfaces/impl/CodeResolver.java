/*
 * Turns numeric result codes into messages and dock states into fixed Chinese labels. resolveCode
 * looks codes up in the shared Globals.errorMap, so its output depends on that map being filled
 * before the call. resolveState needs no outside state.
 */
package com.belralio.dc.interfaces.impl;

import com.belralio.dc.interfaces.ICodeResolver;
import com.belralio.dc.utils.Globals;

public class CodeResolver implements ICodeResolver {

    private static final String DEFAULT_ERROR = "服务器繁忙，请稍后再试";

    public static final int ERR_Alipay = -38;
    public static final int ERR_VIRTUAL_CHECK = -15;
    public static final int ERR_VIRTUAL_FOREGIFT = -8;

    @Override
    public String resolveCode(int result) {

        // When the map is null or empty, every path returns "", so even a code below -999 yields
        // "" until the map has entries. With a non-empty map, -1200 gives DEFAULT_ERROR and a code
        // present as a key gives its mapped text. Any other code gives "".
        if (Globals.errorMap != null) {
            int len = Globals.errorMap.size();
            if (len > 0) {
                // 小于-999的代码视为服务器繁忙
                if (result < -999) {
                    return DEFAULT_ERROR;
                } else if (Globals.errorMap.containsKey(result)) {
                    return Globals.errorMap.get(result);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }

    }

    @Override
    public String resolveState(int state) {
        String stateStr;
        // 0, 1 and 2 map to empty dock, dock holding a bike and bike reserved. Every other value,
        // negative ones included, falls to the dock-fault label.
        switch (state) {
            case 0:
                stateStr = "空桩";
                break;
            case 1:
                stateStr = "正常有车";
                break;
            case 2:
                stateStr = "车辆在预约状态";
                break;
            default:
                stateStr = "桩位故障";
                break;
        }
        return stateStr;
    }
}
