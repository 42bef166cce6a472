/*
 * Public-field record with no behaviour; values are Strings, intCommitTimes included, except
 * dtmOperateTime and dtmLastTime, which are java.util.Date. varRealName and strRealName are
 * separate fields.
 */
package com.velteto.entity;

import java.util.Date;

public class ToDealRecord {

	public String intCommitTimes;
	public String varFRCode;
	public String varUserID;
	public String varFRName;
	public String varBusinessType;
	public String varDetails;
	public String varFlowCode;
	public String varStatus;
	public String varSystem;
	public String varCompany;
	public String varArea;
	public String varRealName;
	public String strRealName;
	public String chrStatus;
	public Date dtmOperateTime;
	public Date dtmLastTime;
	public String varKeyValue;
	
}
