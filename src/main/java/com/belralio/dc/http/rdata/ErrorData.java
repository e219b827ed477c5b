package com.belralio.dc.http.rdata;

/**
 * A request that got no reply from the server (no network, an HTTP error); info is the message.
 */
public class ErrorData extends RData {
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
