/*
 * Records one person's adjustment as eleven private String fields behind plain accessors: the old
 * company, department and position sit beside the new ones, along with the adjust date, reason and
 * operate details. Values are stored exactly as set, and nothing here compares the old and new
 * sets or checks the dates.
 */
package com.velteto.entity;

public class PersonRecord {
	private String varRealName;
	/**
	 * The old and new fields are independent; setting a new value never changes the matching old
	 * one, so callers must fill both sides.
	 */
	private String varOldCom;
	private String varOldDep;
	private String varOldPos;
	private String varNewCom;
	private String varNewDep;
	private String varNewPos;
	/**
	 * dtmAdjust is a String, so ordering it against dtmOperateTime needs parsing first.
	 */
	private String dtmAdjust;
	private String varReason;
	private String varOperateMan;
	private String dtmOperateTime;
	
	public String getVarRealName() {
		return varRealName;
	}
	public void setVarRealName(String varRealName) {
		this.varRealName = varRealName;
	}
	public String getVarOldCom() {
		return varOldCom;
	}
	public void setVarOldCom(String varOldCom) {
		this.varOldCom = varOldCom;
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
	public String getVarNewCom() {
		return varNewCom;
	}
	public void setVarNewCom(String varNewCom) {
		this.varNewCom = varNewCom;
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
