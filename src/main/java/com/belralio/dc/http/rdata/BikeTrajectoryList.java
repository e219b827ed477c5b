/*
 * Wraps a list of TrajectoryLoc points in info, alongside the fields RData provides, through one
 * getter and setter pair.
 */
package com.belralio.dc.http.rdata;

import com.belralio.dc.beans.TrajectoryLoc;

import java.util.List;

public class BikeTrajectoryList extends RData {
    private List<TrajectoryLoc> info;


    public List<TrajectoryLoc> getInfo() {
        return info;
    }

    public void setInfo(List<TrajectoryLoc> info) {
        this.info = info;
    }
}
