/*
 * Private String fields with plain getters and setters, repeating a car's id, name and number and
 * a driver's id and name beside status, type, limit and times. Nothing here keeps the copied car
 * fields in step with a CarList entry.
 */
package com.velteto.entity;

public class CarUseRecord {
	private String varPerCode;
	/**
	 * intCarID, varCarName and varCarNo are independent copies; changing one through its setter
	 * leaves the others as they were.
	 */
	private String intCarID;
	private String varCarName;
	private String varCarNo;
	private String intDriverID;
	private String varName;
	private String chrStatus;
	/**
	 * Stored as a String; setIntUseLimited accepts any text, so a caller treating it as a number
	 * must parse it and handle null or non-numeric input.
	 */
	private String intUseLimited;
	private String chrType;
	private String varRemark;
	/**
	 * Use time and operate time are two independent text timestamps.
	 */
	private String dtmUseTime;
	private String varOperateMan;
	private String dtmOperateTime;
	/**
	 * intID and rowId are two separate identifiers; neither setter derives or updates the other.
	 */
	private String intID;
	private String rowId;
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

	public String getVarPerCode() {
		return varPerCode;
	}

	public void setVarPerCode(String varPerCode) {
		this.varPerCode = varPerCode;
	}

	public String getIntCarID() {
		return intCarID;
	}

	public void setIntCarID(String intCarID) {
		this.intCarID = intCarID;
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

	public String getIntDriverID() {
		return intDriverID;
	}

	public void setIntDriverID(String intDriverID) {
		this.intDriverID = intDriverID;
	}

	public String getVarName() {
		return varName;
	}

	public void setVarName(String varName) {
		this.varName = varName;
	}

	public String getChrStatus() {
		return chrStatus;
	}

	public void setChrStatus(String chrStatus) {
		this.chrStatus = chrStatus;
	}

	public String getChrType() {
		return chrType;
	}

	public void setChrType(String chrType) {
		this.chrType = chrType;
	}

	public String getDtmUseTime() {
		return dtmUseTime;
	}

	public void setDtmUseTime(String dtmUseTime) {
		this.dtmUseTime = dtmUseTime;
	}

	public String getIntUseLimited() {
		return intUseLimited;
	}

	public void setIntUseLimited(String intUseLimited) {
		this.intUseLimited = intUseLimited;
	}

	public String getVarRemark() {
		return varRemark;
	}

	public void setVarRemark(String varRemark) {
		this.varRemark = varRemark;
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
