/*
 * Flat staff summary with no methods: all fourteen fields are public Strings, including chrOnJob,
 * chrLock and dtmAddTime, and each starts null.
 */
package com.velteto.entity;

public class StaffInfo {

	public String varNum;
	public String varPerCode;
	public String varUserName;
	public String varRealName;
	public String chrSex;
	public String varNation;
	public String varNative;
	public String varCompany;
	public String varDepart;
	public String varPosition;
	public String dtmAddTime;
	public String chrOnJob;
	public String chrLock;
	public String varLinkPhone;
}
