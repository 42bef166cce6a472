/*
 * Private String fields with getters and setters, including a rowId kept alongside the record's
 * own id fields; nothing here parses, validates or links them.
 */
package com.velteto.entity;

public class CarList {
/**
 * IDs are Strings, so equality checks on them must use equals rather than ==, and "01" and "1"
 * count as different values.
 */
private String intCarID;
private String	intCompanyID;
private String varCarName;
private String	varCarNo;
private String	chrStatus;
private String	varOperateMan;
/**
 * Operate time is stored as text with no format check.
 */
private String	dtmOperateTime;
/**
 * rowId is separate from intCarID; setting one never changes the other.
 */
private String rowId;
	public String getRowId() {
	return rowId;
}
public void setRowId(String rowId) {
	this.rowId = rowId;
}
	public String getIntCarID() {
		return intCarID;
	}
	public void setIntCarID(String intCarID) {
		this.intCarID = intCarID;
	}
	public String getIntCompanyID() {
		return intCompanyID;
	}
	public void setIntCompanyID(String intCompanyID) {
		this.intCompanyID = intCompanyID;
	}
	public String getVarCarName() {
		return varCarName;
	}
	public void setVarCarName(String varCarName) {
		this.varCarName = varCarName;
	}
	public String getVarCarNo() {
		return varCarNo;
	}
	public void setVarCarNo(String varCarNo) {
		this.varCarNo = varCarNo;
	}
	public String getChrStatus() {
		return chrStatus;
	}
	public void setChrStatus(String chrStatus) {
		this.chrStatus = chrStatus;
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
	
}
