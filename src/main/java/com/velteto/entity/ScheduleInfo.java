/*
 * Holds one schedule entry in five private String fields, each reached only through a plain getter
 * and setter that store and return the value unchanged, null included.
 */
package com.velteto.entity;

public class ScheduleInfo {

	private String intSID;
	private String varPerCode;
	private String varContent;
	/**
	 * Kept as text like dtmOperateTime, so no date parsing or format check happens here.
	 */
	private String dtmSchedule;
	private String dtmOperateTime;

	public String getIntSID() {
		return intSID;
	}
	public void setIntSID(String intSID) {
		this.intSID = intSID;
	}
	public String getVarPerCode() {
		return varPerCode;
	}
	public void setVarPerCode(String varPerCode) {
		this.varPerCode = varPerCode;
	}
	public String getVarContent() {
		return varContent;
	}
	public void setVarContent(String varContent) {
		this.varContent = varContent;
	}
	public String getDtmSchedule() {
		return dtmSchedule;
	}
	public void setDtmSchedule(String dtmSchedule) {
		this.dtmSchedule = dtmSchedule;
	}
	public String getDtmOperateTime() {
		return dtmOperateTime;
	}
	public void setDtmOperateTime(String dtmOperateTime) {
		this.dtmOperateTime = dtmOperateTime;
	}
}
