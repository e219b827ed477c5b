package com.belralio.dc.http.rdata;

/**
 * Reply to RentCaptcha (406); the screens read no field of info.
 */
public class RRentCaptcha extends RData {
    private Object info;

    public Object getInfo() {
        return info;
    }
}
