package com.belralio.dc.http.rdata;

/**
 * Reply to Weixinpay (305): the payment's address.
 */
public class RWXpay extends RData {
    private String info;

    public String getInfo() {
        return info;
    }
}
