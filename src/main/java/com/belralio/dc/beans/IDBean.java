/*
 * Holds a real name and an ID number as plain strings with getters and setters.
 */
package com.belralio.dc.beans;

public class IDBean {

	private String realname;
	private String idnum;
	
	public String getIdnum() {
		return idnum;
	}
	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
}
