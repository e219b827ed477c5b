/*
 * Holds an account snapshot: balance, voucher, deposit and discount as strings, a deposit-free
 * flag, and a nested package object; it only stores and returns values.
 */
package com.belralio.dc.beans;

public class AccountBalance {

	/**
	 * Amounts stay as the strings that were set; nothing here parses or validates them.
	 */
	private String balance;
	private String voucher;
	private String foregift;  // 保证金
	private String discount;
	/**
	 * False until set.
	 */
	private boolean depositFree;
	private PackageBean packageinfo;

	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getVoucher() {
		return voucher;
	}
	public void setVoucher(String voucher) {
		this.voucher = voucher;
	}
	public String getForegift() {
		return foregift;
	}
	public void setForegift(String foregift) {
		this.foregift = foregift;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public PackageBean getPackageinfo() {
		return packageinfo;
	}
	public void setPackageinfo(PackageBean packageinfo) {
		this.packageinfo = packageinfo;
	}

	public boolean isDepositFree() {
		return depositFree;
	}

	public void setDepositFree(boolean depositFree) {
		this.depositFree = depositFree;
	}
}
