/*
 * Keeps one performance entry in private String fields exposed through accessors; amounts and
 * dates are text, and nothing here parses or checks them.
 */
package com.velteto.entity;

public class MyPerformance {
    private String intPerfID;
    private String strPerfType;
    /**
     * strCheck is read through getCheck, a name that drops the field's prefix, so a search for the
     * field name misses it.
     */
    private String strCheck;
    private String varPerCode;
    private String dtmCheck;
    /**
     * mnySanction is a String, so any amount arithmetic has to parse it first.
     */
    private String mnySanction;
    private String dtmOperateTime;
    private String varOperateMan;
    /**
     * varSanction is stored apart from mnySanction; nothing ties the two.
     */
    private String varSanction;
    

	public String getCheck() {
		return strCheck;
	}
	public String getStrPerfType() {
		return strPerfType;
	}
	public String getIntPerfID() {
		return intPerfID;
	}
	public void setIntPerfID(String intPerfID) {
		this.intPerfID = intPerfID;
	}
	public String getVarPerCode() {
		return varPerCode;
	}
	public void setVarPerCode(String varPerCode) {
		this.varPerCode = varPerCode;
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
	public String getVarOperateMan() {
		return varOperateMan;
	}
	public void setVarOperateMan(String varOperateMan) {
		this.varOperateMan = varOperateMan;
	}

}
