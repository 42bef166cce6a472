/*
 * Public fields with no methods; dtmUseTime and dtmOperateTime are java.util.Date, but dtmBackTime
 * is a String, so the times come in two forms.
 */
package com.velteto.entity;

import java.util.Date;

public class MyCarUse {
	public String intID;
	public String varType;
	public String varCarNo;
	public String intCarID;
	public String intDriverID;
	public Date dtmUseTime;
	public String intUseLimited;
	public Date dtmOperateTime;
	public String chrType;
	public String varRemark;
	public String chrStatus;
	public String varStatus;
	public String dtmBackTime;
	public String varOperateMan;
    public String varPerCode;
    
    public String varCarName;
    public String varName;

    public String varRealName;
 

}
