/*
 * Holds one contract row as private String fields with plain accessors, plus a list of RenewedList
 * entries. The list is stored and returned as the same reference, so changes made through either
 * side show up in both. intRenewed is a separate String, and nothing keeps it equal to the list's
 * size.
 */
package com.velteto.entity;

import java.util.List;

public class Renew {
	private String varPerCode ;
	private String varRealName ; 
	private String varCCode ; 
	private String chrCType ;
	private String chrStatus ;
	private String dtmSignTime ; 
	/**
	 * dtmOnTrialStart through dtmRelieveTime are all Strings, and nothing here checks their order
	 * or format.
	 */
	private String dtmOnTrialStart ;
	private String dtmOnTrialEnd ; 
	private String dtmEffectTime ;
	private String dtmEndTime ; 
	private String dtmRelieveTime;
	private String varRemark ;
	private String varAnnext ;
	private String varOperateMan ;
	private String dtmOperateTime ;
	private String intRenewed ;
	/**
	 * This field shares its name with the inner type RenewedList; Java tells them apart by
	 * context. It stays null until setRenewedList runs.
	 */
	private List<RenewedList> RenewedList;
	
	/**
	 * RenewedList is a non-static inner class, so creating one needs an enclosing Renew instance,
	 * as in renew.new RenewedList().
	 */
	public class RenewedList{
		
		/**
		 * These four fields repeat names of the outer fields; inside RenewedList, the unqualified
		 * names refer to these and not to the outer ones.
		 */
		public String dtmEffectTime ;
		public String dtmEndTime ;
		public String varOperateMan ;
		public String dtmOperateTime ;
		
	}
	public String getVarCCode() {
		return varCCode;
	}

	public void setVarCCode(String varCCode) {
		this.varCCode = varCCode;
	}

	public String getVarPerCode() {
		return varPerCode;
	}

	public void setVarPerCode(String varPerCode) {
		this.varPerCode = varPerCode;
	}

	public String getVarRealName() {
		return varRealName;
	}

	public void setVarRealName(String varRealName) {
		this.varRealName = varRealName;
	}

	public String getChrCType() {
		return chrCType;
	}

	public void setChrCType(String chrCType) {
		this.chrCType = chrCType;
	}

	public String getChrStatus() {
		return chrStatus;
	}

	public void setChrStatus(String chrStatus) {
		this.chrStatus = chrStatus;
	}

	public String getDtmSignTime() {
		return dtmSignTime;
	}

	public void setDtmSignTime(String dtmSignTime) {
		this.dtmSignTime = dtmSignTime;
	}

	public String getDtmOnTrialStart() {
		return dtmOnTrialStart;
	}

	public void setDtmOnTrialStart(String dtmOnTrialStart) {
		this.dtmOnTrialStart = dtmOnTrialStart;
	}

	public String getDtmOnTrialEnd() {
		return dtmOnTrialEnd;
	}

	public void setDtmOnTrialEnd(String dtmOnTrialEnd) {
		this.dtmOnTrialEnd = dtmOnTrialEnd;
	}

	public String getDtmEffectTime() {
		return dtmEffectTime;
	}

	public void setDtmEffectTime(String dtmEffectTime) {
		this.dtmEffectTime = dtmEffectTime;
	}

	public String getDtmEndTime() {
		return dtmEndTime;
	}

	public void setDtmEndTime(String dtmEndTime) {
		this.dtmEndTime = dtmEndTime;
	}

	public String getVarRemark() {
		return varRemark;
	}

	public void setVarRemark(String varRemark) {
		this.varRemark = varRemark;
	}

	public String getVarAnnext() {
		return varAnnext;
	}

	public void setVarAnnext(String varAnnext) {
		this.varAnnext = varAnnext;
	}

	public String getVarOperateMan() {
		return varOperateMan;
	}

	public void setVarOperateMan(String varOperateMan) {
		this.varOperateMan = varOperateMan;
	}

	public String getDtmOperateTime() {
		return dtmOperateTime;
	}

	public void setDtmOperateTime(String dtmOperateTime) {
		this.dtmOperateTime = dtmOperateTime;
	}

	public String getIntRenewed() {
		return intRenewed;
	}

	public void setIntRenewed(String intRenewed) {
		this.intRenewed = intRenewed;
	}

	public List<RenewedList> getRenewedList() {
		return RenewedList;
	}

	/**
	 * Stores the given list reference as is, null included.
	 */
	public void setRenewedList(List<RenewedList> renewedList) {
		RenewedList = renewedList;
	}

	public String getDtmRelieveTime() {
		return dtmRelieveTime;
	}

	public void setDtmRelieveTime(String dtmRelieveTime) {
		this.dtmRelieveTime = dtmRelieveTime;
	}
	
}
