/*
 * Carries a distance and a distance time as unparsed strings and only stores and returns them.
 */
package com.belralio.dc.beans;

public class RentInfo {

	private String distance;
	private String distanceTime;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDistanceTime() {
		return distanceTime;
	}

	public void setDistanceTime(String distanceTime) {
		this.distanceTime = distanceTime;
	}

}
