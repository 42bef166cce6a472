/*
 * Holds one work-summary entry in seven private String fields, each behind a plain getter and
 * setter that store and return values unchanged, null included.
 */
package com.velteto.entity;

public class WorkSummaryInfo {

	private String intWSID;
	private String varPerCode;
	private String chrWSType;
	/**
	 * Start and end times are independent Strings; nothing here parses them or checks their order.
	 */
	private String dtmStartTime;
	private String dtmEndTime;
	private String nvrSummary;
	private String dtmOperateTime;
	public String getIntWSID() {
		return intWSID;
	}
	public void setIntWSID(String intWSID) {
		this.intWSID = intWSID;
	}
	public String getVarPerCode() {
		return varPerCode;
	}
	public void setVarPerCode(String varPerCode) {
		this.varPerCode = varPerCode;
	}
	/**
	 * chrWSType is a free-text code; no set of allowed values is enforced here.
	 */
	public String getChrWSType() {
		return chrWSType;
	}
	public void setChrWSType(String chrWSType) {
		this.chrWSType = chrWSType;
	}
	public String getDtmStartTime() {
		return dtmStartTime;
	}
	public void setDtmStartTime(String dtmStartTime) {
		this.dtmStartTime = dtmStartTime;
	}
	public String getDtmEndTime() {
		return dtmEndTime;
	}
	public void setDtmEndTime(String dtmEndTime) {
		this.dtmEndTime = dtmEndTime;
	}
	public String getNvrSummary() {
		return nvrSummary;
	}
	public void setNvrSummary(String nvrSummary) {
		this.nvrSummary = nvrSummary;
	}
	public String getDtmOperateTime() {
		return dtmOperateTime;
	}
	public void setDtmOperateTime(String dtmOperateTime) {
		this.dtmOperateTime = dtmOperateTime;
	}
}
