/*
 * Private String fields with matching getters and setters and no other logic; every value,
 * including the limit and both dates, is kept as unparsed text.
 */
package com.velteto.entity;

public class BorrowRecord {
	private String varRealName;
	/**
	 * Held as text, so no number or currency format is enforced; a caller doing arithmetic must
	 * parse it and handle null.
	 */
	private String decToLoanLimit;// 借支限额
	private String varCom;// 借支单位
	private String varDep;// 借支部门
	private String varPos;// 借支职位
	private String dtmToLoan;// 借支日期
	private String varReson;// 借支事由
	private String varOperateMan;// 添加人
	/**
	 * Like dtmToLoan, a date kept as a String with no format imposed by this class.
	 */
	private String dtmOperateTime;
	
	public String getVarRealName() {
		return varRealName;
	}

	public void setVarRealName(String varRealName) {
		this.varRealName = varRealName;
	}
	public String getDecToLoanLimit() {
		return decToLoanLimit;
	}

	public void setDecToLoanLimit(String decToLoanLimit) {
		this.decToLoanLimit = decToLoanLimit;
	}

	public String getVarCom() {
		return varCom;
	}

	public void setVarCom(String varCom) {
		this.varCom = varCom;
	}

	public String getVarDep() {
		return varDep;
	}

	public void setVarDep(String varDep) {
		this.varDep = varDep;
	}

	public String getVarPos() {
		return varPos;
	}

	public void setVarPos(String varPos) {
		this.varPos = varPos;
	}

	public String getDtmToLoan() {
		return dtmToLoan;
	}

	public void setDtmToLoan(String dtmToLoan) {
		this.dtmToLoan = dtmToLoan;
	}

	public String getVarReson() {
		return varReson;
	}

	/**
	 * Writes the varReason argument into the varReson field, so this setter and getVarReson
	 * round-trip the same value.
	 */
	public void setVarReson(String varReason) {
		this.varReson = varReason;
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
