/*
 * Gives an RData whose result starts at 0 and adds no fields of its own.
 */
package com.belralio.dc.http.rdata;

public class RetData extends RData {
    /**
     * Later calls to setResult can still change this starting value.
     */
    public RetData() {
        super.setResult(0);
    }

}
