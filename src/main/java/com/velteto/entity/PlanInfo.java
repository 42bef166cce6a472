/*
 * Holds one plan header as five private String fields, each behind a getter and setter that store
 * and return the value unchanged.
 */
package com.velteto.entity;

public class PlanInfo {
	/**
	 * intPID is the field PlanDetailInfo also carries; the two classes hold no reference to each
	 * other.
	 */
	private String intPID;
	private String varPerCode;
	private String chrPlanType;
	private String varTitle;
	private String dtmOperateTime;

    	public String getIntPID() {
		return intPID;
	}
	public void setIntPID(String intPID) {
		this.intPID = intPID;
	}
	public String getVarPerCode() {
		return varPerCode;
	}
	public void setVarPerCode(String varPerCode) {
		this.varPerCode = varPerCode;
	}
	public String getChrPlanType() {
		return chrPlanType;
	}
	public void setChrPlanType(String chrPlanType) {
		this.chrPlanType = chrPlanType;
	}
	public String getVarTitle() {
		return varTitle;
	}
	public void setVarTitle(String varTitle) {
		this.varTitle = varTitle;
	}
	public String getDtmOperateTime() {
		return dtmOperateTime;
	}
	public void setDtmOperateTime(String dtmOperateTime) {
		this.dtmOperateTime = dtmOperateTime;
	}
}
