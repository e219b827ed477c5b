/*
 * Holds one account record, with its id, trade type, amount, timestamp and payment status text,
 * and checks whether it is a withdrawal still in progress.
 */
package com.belralio.dc.beans;

public class BillBean {
	private int accountRecordId;
	private String tradeType;
	private String tradeMoney;
	private long timeStamp;
	private String paid;
	
	/** 进行中状态: “提现”且“进行中...” */
	public boolean withdraw() {
		// Both tests are exact matches called on the literal, so a null tradeType or paid simply
		// gives false.
		return "提现".equals(tradeType) && "进行中...".equals(paid);
	}

	public int getAccountRecordId() {
		return accountRecordId;
	}

	public void setAccountRecordId(int accountRecordId) {
		this.accountRecordId = accountRecordId;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getTradeMoney() {
		return tradeMoney;
	}

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getPaid() {
		return paid;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

}
