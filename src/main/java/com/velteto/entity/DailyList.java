/*
 * Six private String fields for one entry keyed by dtCurDate, with getters and setters and no
 * logic.
 */
package com.velteto.entity;

public class DailyList {
	/**
	 * Date and times are text; nothing here computes the gap between work and closing or between
	 * on-job and off-job, so any duration has to be computed elsewhere after parsing.
	 */
	private String dtCurDate;
	private String dtmWork;
	private String dtmClosing;
	private String chrType;
	private String dtmOnJob;
	private String dtmOffJob;

	
	public String getDtCurDate() {
		return dtCurDate;
	}
	public void setDtCurDate(String dtCurDate) {
		this.dtCurDate = dtCurDate;
	}
	public String getDtmWork() {
		return dtmWork;
	}
	public void setDtmWork(String dtmWork) {
		this.dtmWork = dtmWork;
	}
	public String getDtmClosing() {
		return dtmClosing;
	}
	public void setDtmClosing(String dtmClosing) {
		this.dtmClosing = dtmClosing;
	}
	public String getChrType() {
		return chrType;
	}
	public void setChrType(String chrType) {
		this.chrType = chrType;
	}
	public String getDtmOnJob() {
		return dtmOnJob;
	}
	public void setDtmOnJob(String dtmOnJob) {
		this.dtmOnJob = dtmOnJob;
	}
	public String getDtmOffJob() {
		return dtmOffJob;
	}
	public void setDtmOffJob(String dtmOffJob) {
		this.dtmOffJob = dtmOffJob;
	}

}
