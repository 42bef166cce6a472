/*
 * Holds one picture-news row as ten private String fields, each with a plain getter and setter
 * that pass the value through unchanged, so unset fields read null.
 */
package com.velteto.entity;

public class PicNewsList {
	private String rowId;
	/**
	 * Matches NewsList field for field, except that intPNID stands where NewsList has intNID and
	 * varThemeImg is added; no code here converts one type into the other.
	 */
	private String intPNID;
	private String varTitle ;
	/**
	 * varThemeImg and varAnnext are separate fields; nothing here checks either value.
	 */
	private String varThemeImg;
	private String nvrContent;
	private String chrStatus;
	private String varAnnext; 
	private String varOperateMan ;
	/**
	 * The operate time is a String, stored in whatever format the caller gives.
	 */
	private String dtmOperateTime; 
	private String nvrSendee;

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getIntPNID() {
		return intPNID;
	}

	public void setIntPNID(String intPNID) {
		this.intPNID = intPNID;
	}

	public String getVarTitle() {
		return varTitle;
	}

	public void setVarTitle(String varTitle) {
		this.varTitle = varTitle;
	}

	public String getVarThemeImg() {
		return varThemeImg;
	}

	public void setVarThemeImg(String varThemeImg) {
		this.varThemeImg = varThemeImg;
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
