/*
 * Holds one detail line of a plan as five private String fields with plain accessors.
 */
package com.velteto.entity;

public class PlanDetailInfo {
	private String intPDID;
	/**
	 * intPID shares its name with PlanInfo's field; nothing here checks that a matching plan
	 * exists.
	 */
	private String intPID;
	/**
	 * Start and end are Strings, and nothing checks that start comes first.
	 */
	private String dtmStartTime;
	private String dtmEndTime;
	private String varContent;
	public String getIntPDID() {
		return intPDID;
	}
	public void setIntPDID(String intPDID) {
		this.intPDID = intPDID;
	}
	public String getIntPID() {
		return intPID;
	}
	public void setIntPID(String intPID) {
		this.intPID = intPID;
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
	public String getVarContent() {
		return varContent;
	}
	public void setVarContent(String varContent) {
		this.varContent = varContent;
	}
	
}
