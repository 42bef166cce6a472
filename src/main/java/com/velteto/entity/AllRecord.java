/*
 * Public-field data holder with no methods; callers read and write each field directly, and
 * nothing checks or converts the values.
 */
package com.velteto.entity;

import java.util.Date;

public class AllRecord {
public String varUserID;//申请人
public String varRealName;//申请人
public String varCompany;
public String varDepart;
public String varArea;
public String varBusinessType;
public String varStatus;
public String chrStatus;
/**
 * Only these two fields are Date objects; every other field is a String.
 */
public Date dtmOperateTime;//发起日期
public Date dtmLastTime;//到达日期
public String varSystem;//系统
public String varFlowCode;
public String varKeyValue;
public String varDetails;
public String varFRCode;
public String varFRName;
}
