/*
 * Holds one personnel row in eleven private String fields behind plain accessors that store and
 * return values unchanged, null included; every field starts null.
 */
package com.velteto.entity;

public class TurnOverInfo {

	private String varPerCode;
	private String varNum;
	private String varUserName;
	private String varRealName;
	private String chrSex;
	private String varNation;
	private String varNative;
	private String varCompany;
	private String varDepart;
	private String varPosition;
	private String dtmAddTime;

	/**
	 * getVarnative reads the same varNative field as getVarNative below; under JavaBean naming it
	 * exposes a read-only property spelled varnative, beside the read-write varNative.
	 */
	public String getVarnative() {
		return varNative;
	}

	public String getVarPerCode() {
		return varPerCode;
	}
	public void setVarPerCode(String varPerCode) {
		this.varPerCode = varPerCode;
	}
	/**
	 * Accessor pairs are not in field order, so look them up by name; each pair touches only its
	 * own field.
	 */
	public String getVarRealName() {
		return varRealName;
	}
	public void setVarRealName(String varRealName) {
		this.varRealName = varRealName;
	}
	public String getVarNum() {
		return varNum;
	}
	public void setVarNum(String varNum) {
		this.varNum = varNum;
	}
	public String getVarUserName() {
		return varUserName;
	}
	public void setVarUserName(String varUserName) {
		this.varUserName = varUserName;
	}
	public String getVarNation() {
		return varNation;
	}
	public void setVarNation(String varNation) {
		this.varNation = varNation;
	}
	public String getVarNative() {
		return varNative;
	}
	public void setVarNative(String varNative) {
		this.varNative = varNative;
	}
	public String getChrSex() {
		return chrSex;
	}
	public void setChrSex(String chrSex) {
		this.chrSex = chrSex;
	}
	public String getVarCompany() {
		return varCompany;
	}
	public void setVarCompany(String varCompany) {
		this.varCompany = varCompany;
	}
	public String getVarDepart() {
		return varDepart;
	}
	public void setVarDepart(String varDepart) {
		this.varDepart = varDepart;
	}
	public String getVarPosition() {
		return varPosition;
	}
	public void setVarPosition(String varPosition) {
		this.varPosition = varPosition;
	}
	/**
	 * dtmAddTime is text, so no date parsing or format check happens here.
	 */
	public String getDtmAddTime() {
		return dtmAddTime;
	}
	public void setDtmAddTime(String dtmAddTime) {
		this.dtmAddTime = dtmAddTime;
	}
}
