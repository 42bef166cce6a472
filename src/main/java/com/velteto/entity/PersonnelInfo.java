/*
 * Public fields with no methods for one person's profile; most are Strings, while dtmBirthday,
 * dtmLastTime and dtmAddTime are java.util.Date.
 */
package com.velteto.entity;

import java.util.Date;

public class PersonnelInfo {
	public String varUserName ;
	public String varPersCode ;
	public String varRealName ;
	public String varCompany ;
	public String varSex ;
	public String varDepart ;
	public String varPosition ;
	public String varOnJob ;
	public String varPassword ;
	public String varLock ;
	/**
	 * chrSex, chrOnJob and chrLock sit beside varSex, varOnJob and varLock as separate fields that
	 * nothing keeps in step.
	 */
	public String chrSex ;
	public Date dtmBirthday ;
	public String Marital ;
	public String chrOnJob ;
	public String varEducation ;
	public String varIdentity ;
	public String varNum ;
	public String varEmail ;
	public String varTelephone ;
	public String chrLock ;
	public String PositionID ;
	public String DepartID ;
	public String Superior;
	public String varMobile ;
	public String varLinkPhone ;
	public Date dtmLastTime ;
	public String varLastIP;
	public String varNowAddress ;
	public String varEmployeeType ;
	public String varPoliticalStatus ;
	public String varOperateMan ;
	/**
	 * This field is a String named Date; in type positions such as the next line, the name still
	 * resolves to java.util.Date.
	 */
	public String Date ;
	public Date dtmAddTime; //入职日期
	public String chrZipCode ;
	public String varPhotos ;
	public String chrOnLine ;
	public String varOnLine;
	public String smlErrorTimes ;
    public String varPrivateKey;
    public String OAUploadUrl ;
    
}
