/*
 * Carries the Rent reply and exposes its info field as a Rent through getRent() rather than
 * getInfo().
 */
package com.belralio.dc.http.rdata;

import com.belralio.dc.beans.Rent;

/**
 * Reply to Rent (202).
 */
public class RRent extends RData {
    private Rent info;

    public Rent getRent() {
        return info;
    }
}
