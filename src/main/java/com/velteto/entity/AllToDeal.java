/*
 * Holds a subset of the fields AllRecord carries, as public fields with no methods or checks.
 */
package com.velteto.entity;

import java.util.Date;

public class AllToDeal {
public String varUserID;//申请人
public String varRealName;//申请人
public String varCompany;
public String varArea;
public String varBusinessType;
public Date dtmOperateTime;//发起日期
public String varSystem;//系统
public String varFRCode;
public String varFRName;
}
