package com.belralio.dc.http.rdata;

/**
 * Reply to Alipay (304): the payment's address.
 */
public class RAlipay extends RData {
    private String info;

    public String getInfo() {
        return info;
    }
}
