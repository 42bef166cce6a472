/*
 * Carries one record as eight private String fields, each reached through a plain getter and
 * setter pair; values pass through unchanged, with no parsing or validation, and unset fields read
 * null.
 */
package com.velteto.entity;

public class FARecord {
	private String varFADName;
	private String varFAName;
	/**
	 * varStatus and chrStatus are stored independently; setting one leaves the other as it was.
	 */
	private String varStatus;
	private String chrStatus;
	/**
	 * chrOPType and varOPType likewise hold separate values, with nothing keeping them in step.
	 */
	private String chrOPType;
	private String varOPType;
	private String dtmOperateTime;
	private String varFANo;
	
	public String getVarFADName() {
		return varFADName;
	}
	public void setVarFADName(String varFADName) {
		this.varFADName = varFADName;
	}
	public String getVarFAName() {
		return varFAName;
	}
	public void setVarFAName(String varFAName) {
		this.varFAName = varFAName;
	}
	public String getVarStatus() {
		return varStatus;
	}
	public void setVarStatus(String varStatus) {
		this.varStatus = varStatus;
	}
	public String getChrStatus() {
		return chrStatus;
	}
	public void setChrStatus(String chrStatus) {
		this.chrStatus = chrStatus;
	}
	public String getChrOPType() {
		return chrOPType;
	}
	public void setChrOPType(String chrOPType) {
		this.chrOPType = chrOPType;
	}
	public String getVarOPType() {
		return varOPType;
	}
	public void setVarOPType(String varOPType) {
		this.varOPType = varOPType;
	}
	public String getDtmOperateTime() {
		return dtmOperateTime;
	}
	public void setDtmOperateTime(String dtmOperateTime) {
		this.dtmOperateTime = dtmOperateTime;
	}
	public String getVarFANo() {
		return varFANo;
	}
	public void setVarFANo(String varFANo) {
		this.varFANo = varFANo;
	}
	
}
