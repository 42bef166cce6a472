/*
 * One contract row as private String fields with plain getters and setters and no other logic.
 * Codes, dates, flags and the company, department and position ids are all kept as text, so any
 * parsing, date ordering or code lookup happens outside this class.
 */
package com.velteto.entity;

/**
 * ContractList has the same fields except intRenewed, varAnnext and the three id fields, so
 * converting between the two loses those five values in one direction.
 */
public class Contract {
	private String varPerCode;
	private String varRealName;
	private String varCCode;// 合同编号
	private String chrCType;// 合同类型,代码
	private String chrStatus;// 合同状态,代码
	/**
	 * The six dates are independent Strings; nothing enforces that trial start precedes trial end
	 * or that effect precedes end, and string order only matches time order when every value uses
	 * one fixed-width format.
	 */
	private String dtmSignTime;// 签约时间
	private String dtmOnTrialStart;// 试用开始
	private String dtmOnTrialEnd;// 试用结束
	private String dtmEffectTime;// 生效时间
	private String dtmEndTime;// 终止时间
	private String dtmRelieveTime;// 解约时间
	/**
	 * Held as text with no check, so any value, including null, is stored and returned unchanged.
	 */
	private String intRenewed;// 是否续约
	private String varRemark;// 备注
	private String varAnnext;// 附件
	private String varOperateMan;// 添加人
	private String dtmOperateTime;
	/**
	 * These three ids are set only through their setters and are not validated against any
	 * company, department or position record.
	 */
	private String intCompanyID;
	private String intDepartID;
	private String intPositionID;
	
	public String getIntCompanyID() {
		return intCompanyID;
	}

	public void setIntCompanyID(String intCompanyID) {
		this.intCompanyID = intCompanyID;
	}

	public String getIntDepartID() {
		return intDepartID;
	}

	public void setIntDepartID(String intDepartID) {
		this.intDepartID = intDepartID;
	}

	public String getIntPositionID() {
		return intPositionID;
	}

	public void setIntPositionID(String intPositionID) {
		this.intPositionID = intPositionID;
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

}
