/*
 * Serializable holder for one trip's rent and return times, bike number, amount, end points and
 * coordinates, all exposed through getters only.
 */
package com.belralio.dc.beans;

import java.io.Serializable;

/**
 * A finished trip as the server lists it; times are "yyyy-MM-dd HH:mm:ss".
 */
public class RecordBean implements Serializable {
    /**
     * The only numeric field; every other value stays a String, so callers parse amounts and
     * coordinates themselves.
     */
    private int ID;
    private String rentTime;
    private String returnTime;
    private String bikeNo;
    private String tradeSum;
    private String startPoint;
    private String endPoint;
    /**
     * Rent-side and return-side positions are separate latitude and longitude strings, one pair
     * for each end of the trip.
     */
    private String rentLatitude;
    private String rentLongitude;
    private String returnLatitude;
    private String returnLongitude;

    public int getID() {
        return ID;
    }

    public String getRentTime() {
        return rentTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public String getBikeNo() {
        return bikeNo;
    }

    public String getTradeSum() {
        return tradeSum;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getRentLatitude() {
        return rentLatitude;
    }

    public String getRentLongitude() {
        return rentLongitude;
    }

    public String getReturnLatitude() {
        return returnLatitude;
    }

    public String getReturnLongitude() {
        return returnLongitude;
    }
}
