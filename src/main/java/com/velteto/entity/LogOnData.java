/*
 * Public String fields with no methods; PositionID and PositionIDS are separate values, and
 * nothing links them.
 */
package com.velteto.entity;

public class LogOnData {
	public String varUserName;
	public String varRealName;
	public String DepartID;
	public String PositionID;
	public String varPrivateKey;
	public String chrIsPermiss;
	public String PositionIDS;
	public String varParamKey;
	public String intCompanyID;
	public String varPerCode;
}
