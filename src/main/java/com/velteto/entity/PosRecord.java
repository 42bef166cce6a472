/*
 * Records one position change as ten private String fields behind plain accessors: old and new
 * department and position, the adjust date, reason, chrIsSalary and operate details. Unlike
 * PersonRecord, it has no company fields.
 */
package com.velteto.entity;

public class PosRecord {
	private String varRealName;
	/**
	 * Old and new values are set independently; nothing compares them or fills one from the other.
	 */
	private String varOldDep;
	private String varOldPos;
	private String varNewDep;
	private String varNewPos;
	/**
	 * dtmAdjust is a String; compare dates only after parsing.
	 */
	private String dtmAdjust;
	private String varReason;
	/**
	 * chrIsSalary is kept as text, so nothing here restricts what values it takes.
	 */
	private String chrIsSalary;
	private String varOperateMan;
	/**
	 * The operate time is stored as given, with no format check.
	 */
	private String dtmOperateTime;
	
	public String getVarRealName() {
		return varRealName;
	}
	public void setVarRealName(String varRealName) {
		this.varRealName = varRealName;
	}
	public String getVarOldDep() {
		return varOldDep;
	}
	public void setVarOldDep(String varOldDep) {
		this.varOldDep = varOldDep;
	}
	public String getVarOldPos() {
		return varOldPos;
	}
	public void setVarOldPos(String varOldPos) {
		this.varOldPos = varOldPos;
	}
	public String getVarNewDep() {
		return varNewDep;
	}
	public void setVarNewDep(String varNewDep) {
		this.varNewDep = varNewDep;
	}
	public String getVarNewPos() {
		return varNewPos;
	}
	public void setVarNewPos(String varNewPos) {
		this.varNewPos = varNewPos;
	}
	public String getDtmAdjust() {
		return dtmAdjust;
	}
	public void setDtmAdjust(String dtmAdjust) {
		this.dtmAdjust = dtmAdjust;
	}
	public String getVarReason() {
		return varReason;
	}
	public void setVarReason(String varReason) {
		this.varReason = varReason;
	}
	public String getChrIsSalary() {
		return chrIsSalary;
	}
	public void setChrIsSalary(String chrIsSalary) {
		this.chrIsSalary = chrIsSalary;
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
