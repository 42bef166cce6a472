/*
 * Same private department fields, getters, setters, constructor and toString as CompanyRecord,
 * without its public user, status and operate-time fields.
 */
package com.velteto.entity;

public class CompanyRecord2 {
	/**
	 * DepartID, ParentID and Level are plain Strings; nothing here checks that they agree with
	 * each other or with any other record.
	 */
	private String DepartID;
	private String ParentID;
	private String varDepart;
	private String Level;
	private String varRemark;
	private String varOperateMan;
	/**
	 * Add and update times are kept as unparsed text.
	 */
	private String dtmAddTime;
	private String dtmUpdTime;
	private String varShort;

	public String getDepartID() {
		return DepartID;
	}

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
	 * Sole constructor, so callers must pass varDepart, which toString later returns, e.g. new
	 * CompanyRecord2("Sales") prints as "Sales".
	 */
	public CompanyRecord2(String varDepart) {
		super();
		this.varDepart = varDepart;
	}
    @Override
    public String toString() {
        return varDepart;
    }
}
