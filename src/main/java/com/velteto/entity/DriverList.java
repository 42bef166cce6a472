/*
 * Holds one driver row as seven private String fields behind plain getters and setters;
 * identifiers, status and the operate time all stay text, and nothing here parses or checks them,
 * so a field reads null until its setter runs.
 */
package com.velteto.entity;

public class DriverList {
	/**
	 * rowId and intID are set separately; neither setter updates the other.
	 */
	private String rowId;
	private String intID;
	private String varName;
	private String varPhone;
	private String chrStatus;
	private String varOperateMan;
	private String dtmOperateTime;
	
	public String getRowId() {
		return rowId;
	}
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
	public String getIntID() {
		return intID;
	}
	public void setIntID(String intID) {
		this.intID = intID;
	}
	
	public String getVarName() {
		return varName;
	}
	public void setVarName(String varName) {
		this.varName = varName;
	}
	public String getVarPhone() {
		return varPhone;
	}
	public void setVarPhone(String varPhone) {
		this.varPhone = varPhone;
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
