/*
 * Holds an AccountBalance as the info payload of an RData result, with one getter and setter.
 */
package com.belralio.dc.http.rdata;

import com.belralio.dc.beans.AccountBalance;

public class RGetBalance extends RData {

    private AccountBalance info;

    public AccountBalance getInfo() {
        return info;
    }

    public void setInfo(AccountBalance info) {
        this.info = info;
    }
}
