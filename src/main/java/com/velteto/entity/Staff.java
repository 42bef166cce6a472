/*
 * Holds one staff profile as thirty-seven private String fields reached through plain getter and
 * setter pairs. No method validates, trims or converts anything: each setter stores its argument
 * as given, null included, and each getter returns it unchanged. Values whose prefixes suggest
 * numbers, codes or dates, such as intCompanyID, chrSex and dtmBirthday, are all Strings, so
 * parsing and format checks are left to callers. Only the implicit no-argument constructor exists,
 * so every field starts null.
 */
package com.velteto.entity;

public class Staff {

	/**
	 * Every field is private and reachable only through the accessor pair named after it, so
	 * renaming a field alone leaves the accessors as they are, while renaming an accessor changes
	 * the JavaBean property name that any name-based binding sees.
	 */
	private String varPerCode;
	private String varNum;
	private String varUserName;
	private String varRealName;
	private String varOldName;
	private String chrSex;
	private String varNation;
	private String varNative;
	private String varIDCard;
	private String varSuperior;
	/**
	 * The three id fields are Strings; an empty string and null are both stored as given, with no
	 * numeric check.
	 */
	private String intCompanyID;
	private String intDepartID;
	private String intPositionID;
	/**
	 * The chr-prefixed fields hold codes as free text; nothing here limits them to one character
	 * or to a fixed set.
	 */
	private String chrPoliticalStatus;
	private String chrMarital;
	private String chrEducation;
	private String chrEmployeeType;
	private String varTitle;
	private String varSchool;
	private String varMajor;
	private String varAddress;
	/**
	 * chrZipFamily and chrZipCode are separate fields, declared after varAddress and varNowAddress
	 * respectively, and are set independently of them.
	 */
	private String chrZipFamily;
	private String varNowAddress;
	private String chrZipCode;
	/**
	 * Birthday is kept as a String, so its format is whatever the writer supplied.
	 */
	private String dtmBirthday;
	private String varLanguage;
	private String varForeignLevel;
	private String varPCLevel;
	private String varOtherSpecialty;
	private String varPhotos;
	private String varLinkPhone;
	private String varResume;
	private String varRelations;
	private String varRemarks;
	/**
	 * varIDCardCopy and varAccountCopy are plain Strings like varPhotos; nothing here loads or
	 * checks what they refer to.
	 */
	private String varIDCardCopy;
	private String varAccountCopy;
	private String varTurnOver;
	/**
	 * Accessors follow the getX and setX pattern with the first letter after the prefix raised, so
	 * the JavaBean property for getVarPerCode is varPerCode.
	 */
	public String getVarPerCode() {
		return varPerCode;
	}
	public void setVarPerCode(String varPerCode) {
		this.varPerCode = varPerCode;
	}
	public String getVarNum() {
		return varNum;
	}
	public void setVarNum(String varNum) {
		this.varNum = varNum;
	}
	public String getVarUserName() {
		return varUserName;
	}
	public void setVarUserName(String varUserName) {
		this.varUserName = varUserName;
	}
	public String getVarRealName() {
		return varRealName;
	}
	public void setVarRealName(String varRealName) {
		this.varRealName = varRealName;
	}
	public String getVarOldName() {
		return varOldName;
	}
	public void setVarOldName(String varOldName) {
		this.varOldName = varOldName;
	}
	/**
	 * Returns the stored text as is; no mapping from code to label happens here.
	 */
	public String getChrSex() {
		return chrSex;
	}
	public void setChrSex(String chrSex) {
		this.chrSex = chrSex;
	}
	public String getVarNation() {
		return varNation;
	}
	public void setVarNation(String varNation) {
		this.varNation = varNation;
	}
	public String getVarNative() {
		return varNative;
	}
	public void setVarNative(String varNative) {
		this.varNative = varNative;
	}
	public String getVarIDCard() {
		return varIDCard;
	}
	public void setVarIDCard(String varIDCard) {
		this.varIDCard = varIDCard;
	}
	public String getVarSuperior() {
		return varSuperior;
	}
	public void setVarSuperior(String varSuperior) {
		this.varSuperior = varSuperior;
	}
	/**
	 * Returns the id as text; callers needing a number must parse it and handle null or
	 * non-numeric values themselves.
	 */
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
	public String getChrPoliticalStatus() {
		return chrPoliticalStatus;
	}
	public void setChrPoliticalStatus(String chrPoliticalStatus) {
		this.chrPoliticalStatus = chrPoliticalStatus;
	}
	public String getChrMarital() {
		return chrMarital;
	}
	public void setChrMarital(String chrMarital) {
		this.chrMarital = chrMarital;
	}
	public String getChrEducation() {
		return chrEducation;
	}
	public void setChrEducation(String chrEducation) {
		this.chrEducation = chrEducation;
	}
	public String getChrEmployeeType() {
		return chrEmployeeType;
	}
	public void setChrEmployeeType(String chrEmployeeType) {
		this.chrEmployeeType = chrEmployeeType;
	}
	public String getVarTitle() {
		return varTitle;
	}
	public void setVarTitle(String varTitle) {
		this.varTitle = varTitle;
	}
	public String getVarSchool() {
		return varSchool;
	}
	public void setVarSchool(String varSchool) {
		this.varSchool = varSchool;
	}
	public String getVarMajor() {
		return varMajor;
	}
	public void setVarMajor(String varMajor) {
		this.varMajor = varMajor;
	}
	public String getVarAddress() {
		return varAddress;
	}
	public void setVarAddress(String varAddress) {
		this.varAddress = varAddress;
	}
	public String getChrZipFamily() {
		return chrZipFamily;
	}
	public void setChrZipFamily(String chrZipFamily) {
		this.chrZipFamily = chrZipFamily;
	}
	public String getVarNowAddress() {
		return varNowAddress;
	}
	public void setVarNowAddress(String varNowAddress) {
		this.varNowAddress = varNowAddress;
	}
	public String getChrZipCode() {
		return chrZipCode;
	}
	public void setChrZipCode(String chrZipCode) {
		this.chrZipCode = chrZipCode;
	}
	public String getDtmBirthday() {
		return dtmBirthday;
	}
	public void setDtmBirthday(String dtmBirthday) {
		this.dtmBirthday = dtmBirthday;
	}
	public String getVarLanguage() {
		return varLanguage;
	}
	public void setVarLanguage(String varLanguage) {
		this.varLanguage = varLanguage;
	}
	public String getVarForeignLevel() {
		return varForeignLevel;
	}
	public void setVarForeignLevel(String varForeignLevel) {
		this.varForeignLevel = varForeignLevel;
	}
	public String getVarPCLevel() {
		return varPCLevel;
	}
	public void setVarPCLevel(String varPCLevel) {
		this.varPCLevel = varPCLevel;
	}
	public String getVarOtherSpecialty() {
		return varOtherSpecialty;
	}
	public void setVarOtherSpecialty(String varOtherSpecialty) {
		// Setters overwrite the previous value each time; there is no merge, append or change
		// tracking.
		this.varOtherSpecialty = varOtherSpecialty;
	}
	public String getVarPhotos() {
		return varPhotos;
	}
	public void setVarPhotos(String varPhotos) {
		this.varPhotos = varPhotos;
	}
	public String getVarLinkPhone() {
		return varLinkPhone;
	}
	public void setVarLinkPhone(String varLinkPhone) {
		this.varLinkPhone = varLinkPhone;
	}
	public String getVarResume() {
		return varResume;
	}
	public void setVarResume(String varResume) {
		this.varResume = varResume;
	}
	public String getVarRelations() {
		return varRelations;
	}
	public void setVarRelations(String varRelations) {
		this.varRelations = varRelations;
	}
	public String getVarRemarks() {
		return varRemarks;
	}
	public void setVarRemarks(String varRemarks) {
		this.varRemarks = varRemarks;
	}
	public String getVarIDCardCopy() {
		return varIDCardCopy;
	}
	public void setVarIDCardCopy(String varIDCardCopy) {
		this.varIDCardCopy = varIDCardCopy;
	}
	public String getVarAccountCopy() {
		return varAccountCopy;
	}
	public void setVarAccountCopy(String varAccountCopy) {
		this.varAccountCopy = varAccountCopy;
	}
	public String getVarTurnOver() {
		return varTurnOver;
	}
	/**
	 * Setting null clears the value, and the getter then returns null, as before any set.
	 */
	public void setVarTurnOver(String varTurnOver) {
		this.varTurnOver = varTurnOver;
	}
	
}
