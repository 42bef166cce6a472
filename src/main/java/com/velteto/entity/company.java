/*
 * Holds one organisational node with its own id, a ParentID link and a Level, all as private
 * Strings behind plain accessors. The only constructor takes varDepart, and toString returns that
 * field, so an instance prints as its name.
 */
package com.velteto.entity;

public class company {

	private String DepartID;
	private String ParentID;
	private String varDepart;
	private String Level;
	private String varRemark;
	private String varOperateMan;
	private String dtmAddTime;
	private String dtmUpdTime;
	private String varShort;
	
	/**
	 * No no-argument constructor exists, so code that creates instances reflectively without
	 * arguments cannot build this class; every field but varDepart starts null.
	 */
	public company(String varDepart) {
		this.varDepart = varDepart;
	}
	public String getDepartID() {
		return DepartID;
	}
	/**
	 * The parameter is lower-case, so the bare assignment targets the capitalised field without
	 * needing this.
	 */
	public void setDepartID(String departID) {
		DepartID = departID;
	}
	public String getParentID() {
		return ParentID;
	}
	public void setParentID(String parentID) {
		ParentID = parentID;
	}
	public String getVarDepart() {
		return varDepart;
	}
	public void setVarDepart(String varDepart) {
		this.varDepart = varDepart;
	}
	public String getLevel() {
		return Level;
	}
	public void setLevel(String level) {
		Level = level;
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
	public String getDtmAddTime() {
		return dtmAddTime;
	}
	public void setDtmAddTime(String dtmAddTime) {
		this.dtmAddTime = dtmAddTime;
	}
	public String getDtmUpdTime() {
		return dtmUpdTime;
	}
	public void setDtmUpdTime(String dtmUpdTime) {
		this.dtmUpdTime = dtmUpdTime;
	}
	public String getVarShort() {
		return varShort;
	}
	public void setVarShort(String varShort) {
		this.varShort = varShort;
	}
	/**
	 * Returns null when built with null and not set later.
	 */
	@Override
	public String toString() {
		return varDepart;
	}
}
