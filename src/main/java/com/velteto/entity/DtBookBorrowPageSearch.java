/*
 * Public String fields with no methods, read and written directly; any field not assigned stays
 * null.
 */
package com.velteto.entity;

public class DtBookBorrowPageSearch {

	public String rowId;
	public String intID;
	public String intBorrowTime;
	public String chrStatus;
	public String varOperateMan;
	
	public String dtmOperateTime;
	public String varBTName;
	public String varBookName;
	public String intCompanyID;
	
	public String varUserName;
	public String varRealName;
	public String varDepart;
	public String varPerCode;
	public String varBookNo;
	
	/**
	 * Nothing checks that dtmStart and dtmEnd are in order.
	 */
	public String dtmStart;
	public String dtmEnd;
}
