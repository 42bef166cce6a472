/*
 * Holds one news row as nine private String fields, each with a plain getter and setter that store
 * and return the value unchanged, so an unset field reads null.
 */
package com.velteto.entity;

public class NewsList {
	/**
	 * rowId and intNID are kept apart; setting one leaves the other untouched.
	 */
	private String rowId;
	private String intNID;
	private String varTitle ;
	/**
	 * Content is stored as given, with no trimming, escaping or length limit here.
	 */
	private String nvrContent;
	private String chrStatus;
	private String varAnnext; 
	private String varOperateMan ;
	/**
	 * The operate time is a String, so its format is whatever the caller supplied.
	 */
	private String dtmOperateTime; 
	private String nvrSendee;

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getIntNID() {
		return intNID;
	}

	public void setIntNID(String intNID) {
		this.intNID = intNID;
	}

	public String getVarTitle() {
		return varTitle;
	}

	public void setVarTitle(String varTitle) {
		this.varTitle = varTitle;
	}

	public String getNvrContent() {
		return nvrContent;
	}

	public void setNvrContent(String nvrContent) {
		this.nvrContent = nvrContent;
	}

	public String getChrStatus() {
		return chrStatus;
	}

	public void setChrStatus(String chrStatus) {
		this.chrStatus = chrStatus;
	}

	public String getVarAnnext() {
		return varAnnext;
	}

	public void setVarAnnext(String varAnnext) {
		this.varAnnext = varAnnext;
	}

	public String getVarOperateMan() {
		return varOperateMan;
	}

	public void setVarOperateMan(String varOperateMan) {
		this.varOperateMan = varOperateMan;
	}

	public String getDtmOperateTime() {
		return dtmOperateTime;
	}

	public void setDtmOperateTime(String dtmOperateTime) {
		this.dtmOperateTime = dtmOperateTime;
	}

	public String getNvrSendee() {
		return nvrSendee;
	}

	public void setNvrSendee(String nvrSendee) {
		this.nvrSendee = nvrSendee;
	}

}
