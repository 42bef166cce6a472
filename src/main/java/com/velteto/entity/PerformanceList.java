/*
 * Holds one row of a performance list in private String fields, each with a plain getter and
 * setter; it shares six field names with MyPerformance but has varRealName and chrPerfType where
 * that class has varPerCode, strPerfType and strCheck, and no code here converts between the two.
 */
package com.velteto.entity;

public class PerformanceList {
	private String varRealName;
	private String intPerfID;
	/**
	 * chrPerfType differs in name from MyPerformance's strPerfType, so a mapping by field name
	 * will not carry one into the other.
	 */
	private String chrPerfType;
	private String dtmCheck ;
	/**
	 * mnySanction is text; parse it before any sum.
	 */
	private String mnySanction;
	private String varSanction;
	private String dtmOperateTime;
	private String varOperateMan;


	public String getVarOperateMan() {
		return varOperateMan;
	}

	public void setVarOperateMan(String varOperateMan) {
		this.varOperateMan = varOperateMan;
	}

	public String getIntPerfID() {
		return intPerfID;
	}

	public void setIntPerfID(String intPerfID) {
		this.intPerfID = intPerfID;
	}

	public String getVarRealName() {
		return varRealName;
	}

	public void setVarRealName(String varRealName) {
		this.varRealName = varRealName;
	}

	public String getChrPerfType() {
		return chrPerfType;
	}

	public void setChrPerfType(String chrPerfType) {
		this.chrPerfType = chrPerfType;
	}

	public String getDtmCheck() {
		return dtmCheck;
	}

	public void setDtmCheck(String dtmCheck) {
		this.dtmCheck = dtmCheck;
	}

	public String getMnySanction() {
		return mnySanction;
	}

	public void setMnySanction(String mnySanction) {
		this.mnySanction = mnySanction;
	}

	public String getVarSanction() {
		return varSanction;
	}

	public void setVarSanction(String varSanction) {
		this.varSanction = varSanction;
	}

	public String getDtmOperateTime() {
		return dtmOperateTime;
	}

	public void setDtmOperateTime(String dtmOperateTime) {
		this.dtmOperateTime = dtmOperateTime;
	}
}
