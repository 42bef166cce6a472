/*
 * Mixes two shapes of data: private department fields behind getters and setters, and public
 * fields for user, status and operate time that are read and written directly. Only varDepart is
 * set by the constructor, and toString returns it, so the object displays as its department text.
 */
package com.velteto.entity;

import java.util.Date;

public class CompanyRecord {
    /**
     * Public and unwrapped, unlike DepartID below; the two are separate fields and no setter
     * touches intDepartID.
     */
    public String intDepartID;
	private String DepartID;
	private String ParentID;
	private String varDepart;
	private String Level;
	private String varRemark;
	private String varOperateMan;
	private String dtmAddTime;
	private String dtmUpdTime;
	private String varShort;
	public String varUserID;
    public String varRealName;
    /**
     * The only Date field; the add and update times above are plain Strings.
     */
    public Date dtmOperateTime;
    public String varStatus;
    public String varFRCode;
    public String varFRName;
    public String varBusinessType;
    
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
	 * This is the only constructor, so every instance must be given a varDepart, and all other
	 * fields start null.
	 */
	public CompanyRecord(String varDepart) {
		super();
		this.varDepart = varDepart;
	}
    @Override
    public String toString() {
        return varDepart;
    }
}
