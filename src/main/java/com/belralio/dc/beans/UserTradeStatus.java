/*
 * Holds a user's current trade state: a numeric status plus the last trade time, trade id, bike
 * number, lock code, usage time and distance as strings; it is Serializable, so it can pass
 * through Java serialization.
 */
package com.belralio.dc.beans;

import java.io.Serializable;

public class UserTradeStatus implements Serializable {

	/**
	 * 0 when never set; this class gives the numbers no meaning.
	 */
	private int userTradeStatus;

	private String lastTradeTime;

	private String tradeId;

	private String bikeNo;

	private String bikeLockCode;

	/**
	 * Usage time and distance are kept as the given strings, and nothing here parses units.
	 */
	private String usingTime;

	private String usingKM;

	public int getUserTradeStatus() {
		return userTradeStatus;
	}

	public void setUserTradeStatus(int userTradeStatus) {
		this.userTradeStatus = userTradeStatus;
	}

	public String getLastTradeTime() {
		return lastTradeTime;
	}

	public void setLastTradeTime(String lastTradeTime) {
		this.lastTradeTime = lastTradeTime;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getBikeNo() {
		return bikeNo;
	}

	public void setBikeNo(String bikeNo) {
		this.bikeNo = bikeNo;
	}

	public String getBikeLockCode() {
		return bikeLockCode;
	}

	public void setBikeLockCode(String bikeLockCode) {
		this.bikeLockCode = bikeLockCode;
	}

	public String getUsingTime() {
		return usingTime;
	}

	public void setUsingTime(String usingTime) {
		this.usingTime = usingTime;
	}

	public String getUsingKM() {
		return usingKM;
	}

	public void setUsingKM(String usingKM) {
		this.usingKM = usingKM;
	}

}
