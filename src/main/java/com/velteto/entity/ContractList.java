/*
 * The fields of Contract minus intRenewed, varAnnext and the company, department and position ids,
 * as private Strings with plain getters and setters.
 */
package com.velteto.entity;

public class ContractList {
	/**
	 * varPerCode and varCCode are independent texts; neither setter checks or changes the other.
	 */
	private String varPerCode;
	private String varRealName;
	private String varCCode;// 合同编号
	private String chrCType;// 合同类型,代码
	private String chrStatus;// 合同状态,代码
	/**
	 * All six dates are unvalidated text, so a relieve date earlier than the sign date, or a trial
	 * end before its start, is stored exactly as given.
	 */
	private String dtmSignTime;// 签约时间
	private String dtmOnTrialStart;// 试用开始
	private String dtmOnTrialEnd;// 试用结束
	private String dtmEffectTime;// 生效时间
	private String dtmEndTime;// 终止时间
	private String dtmRelieveTime;// 解约时间
	
	
	/**
	 * No field here records renewal or attachments, so code that needs them must use Contract
	 * instead.
	 */
	private String varRemark;// 备注
	private String varOperateMan;// 添加人
	private String dtmOperateTime;
	/**
	 * Setters accept null and empty strings without complaint; getters return exactly what was
	 * last set, or null if it was never set.
	 */
	public String getVarPerCode() {
		return varPerCode;
	}
	public void setVarPerCode(String varPerCode) {
		this.varPerCode = varPerCode;
	}
	public String getVarCCode() {
		return varCCode;
	}
	public void setVarCCode(String varCCode) {
		this.varCCode = varCCode;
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
	/**
	 * Stores the status code unchanged; no mapping from code to label is done here.
	 */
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
	public String getDtmRelieveTime() {
		return dtmRelieveTime;
	}
	public void setDtmRelieveTime(String dtmRelieveTime) {
		this.dtmRelieveTime = dtmRelieveTime;
	}
	public String getVarRemark() {
		return varRemark;
	}
	public void setVarRemark(String varRemark) {
		this.varRemark = varRemark;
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
	
}
