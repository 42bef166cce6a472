/*
 * Holds a flat, mutable set of String values covering departments, positions, people, budget
 * subjects, fixed assets and custom fields. Values are filled through setters or, for a few
 * members, through direct public field access. Each instance is built with a single name, which
 * toString returns as its display text; every other field starts null until set. Nothing is parsed
 * or validated, so numbers, prices and times stay as the strings given. The only logic is in
 * getLevel, which merges two level fields that differ just by letter case.
 */
package com.velteto.entity;

/**
 * Declaring the one-argument constructor means Java supplies no no-argument constructor, so every
 * instance must be created with a name argument.
 */
public class dataList {

    private String   DepartID;//组织结构id
    private String varDepart;//部门名称
    private String intFATID;//自定义字段id
    private String mnyPrice;//单价
    private String intWarnCount;// 预警数量
    private String intBTID;//预算科目id
    private String varBTName;//预算科目名称
    private String varOperateMan; //操 作 人
    private String varRealName;//人员姓名
    private String varUnit;//数量单位
    private String  varFormat;//资产规格型号
    private String varOSName;//固定资产名称
    private String varFADName;//自定义字段名称
    private String intOSTID;//固定资产分类编号
    private String varOSTName;//固定资产分类表名称
    /**
     * Has no setter in this class; getLevel reads it only as a fallback when the uppercase Level
     * is null.
     */
    private String level;//等级
    private String ParentID;//组织结构父id
    private String intOSDID;//固定资产id   固定资产编码rowid
    private String varOSNo;//固定资产编号
    private String varDescript;//预算科目描述
    private String varOSCompany;     //固定资产厂商
    /**
     * Differs from level only by case; setLevel writes this field, and getLevel prefers it.
     */
    private String Level;
    private String dtmUpdTime;   //更新删除时间
    private String varRemark; //备注
    private String dtmAddTime;//添加时间
    private String intCompanyID;    //公司ID
    /**
     * These four public fields have no getters or setters, so callers read and write them
     * directly.
     */
    public  String intBorrowCount;//借用数量
    public  String varBookName;
    public  String varBookNo;
    public  String varPublic;


    private String varDescription; //描述

    private String intCount;    //数量
    private String dtmOperateTime;    //操作时间
    private String varPerCode; //用户编号

    private String positionID; //职务id
    private String varPosition; //职务名称
    private String numDepart;//主键

    private String varDuty; //主要职责

    /**
     * Nothing in this class assigns varDicValue; it is only read, through getIntDicValue.
     */
    private String  varDicValue;//智能表头
    private String  varDicName;//即text

    /**
     * Sets only varDicName; all other fields stay null until a setter or direct assignment fills
     * them.
     */
    public dataList(String varDicName) {
        this.varDicName = varDicName;
    }

    @Override
    public String toString() {
        // Returns the constructor's name value, so anything that renders items through toString
        // shows varDicName; it returns null if null was passed in.
        return varDicName;
    }

    /**
     * Returns varDicValue, and has no matching setter.
     */
    public String getIntDicValue() {
        return varDicValue;
    }


    public String getIntFATID() {
        return intFATID;
    }

    public void setIntFATID(String intFATID) {
        this.intFATID = intFATID;
    }

    public String getVarFADName() {
        return varFADName;
    }

    public void setVarFADName(String varFADName) {
        this.varFADName = varFADName;
    }

    public String getIntBTID() {
        return intBTID;
    }

    public void setIntBTID(String intBTID) {
        this.intBTID = intBTID;
    }

    public String getVarBTName() {
        return varBTName;
    }

    public void setVarBTName(String varBTName) {
        this.varBTName = varBTName;
    }

    public String getVarDescript() {
        return varDescript;
    }

    public void setVarDescript(String varDescript) {
        this.varDescript = varDescript;
    }

    public String getIntOSDID() {
        return intOSDID;
    }

    public void setIntOSDID(String intOSDID) {
        this.intOSDID = intOSDID;
    }

    public String getVarOSNo() {
        return varOSNo;
    }

    public void setVarOSNo(String varOSNo) {
        this.varOSNo = varOSNo;
    }

    public String getVarOSName() {
        return varOSName;
    }

    public void setVarOSName(String varOSName) {
        this.varOSName = varOSName;
    }

    public String getVarOSCompany() {
        return varOSCompany;
    }

    public void setVarOSCompany(String varOSCompany) {
        this.varOSCompany = varOSCompany;
    }

    public String getVarFormat() {
        return varFormat;
    }

    public void setVarFormat(String varFormat) {
        this.varFormat = varFormat;
    }

    public String getVarUnit() {
        return varUnit;
    }

    public void setVarUnit(String varUnit) {
        this.varUnit = varUnit;
    }

    /**
     * Stored verbatim as text, e.g. "12.50"; converting it to a number and rejecting bad input is
     * left to the caller.
     */
    public String getMnyPrice() {
        return mnyPrice;
    }

    public void setMnyPrice(String mnyPrice) {
        this.mnyPrice = mnyPrice;
    }

    /**
     * The count is also a plain string with no range or numeric check, so "-1" or "abc" is stored
     * as given.
     */
    public String getIntCount() {
        return intCount;
    }

    public void setIntCount(String intCount) {
        this.intCount = intCount;
    }

    public String getIntOSTID() {
        return intOSTID;
    }

    public void setIntOSTID(String intOSTID) {
        this.intOSTID = intOSTID;
    }

    public String getVarOSTName() {
        return varOSTName;
    }

    public void setVarOSTName(String varOSTName) {
        this.varOSTName = varOSTName;
    }

    public String getIntWarnCount() {
        return intWarnCount;
    }

    public void setIntWarnCount(String intWarnCount) {
        this.intWarnCount = intWarnCount;
    }

    public String getVarDescription() {
        return varDescription;
    }

    public void setVarDescription(String varDescription) {
        this.varDescription = varDescription;
    }

    public String getIntCompanyID() {
        return intCompanyID;
    }

    public void setIntCompanyID(String intCompanyID) {
        this.intCompanyID = intCompanyID;
    }

    public String getDtmOperateTime() {
        return dtmOperateTime;
    }

    public void setDtmOperateTime(String dtmOperateTime) {
        this.dtmOperateTime = dtmOperateTime;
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

    public String getPositionID() {
        return positionID;
    }

    public void setPositionID(String positionID) {
        this.positionID = positionID;
    }

    public String getVarPosition() {
        return varPosition;
    }

    public void setVarPosition(String varPosition) {
        this.varPosition = varPosition;
    }

    public String getNumDepart() {
        return numDepart;
    }

    public void setNumDepart(String numDepart) {
        this.numDepart = numDepart;
    }

    public String getVarDuty() {
        return varDuty;
    }

    public void setVarDuty(String varDuty) {
        this.varDuty = varDuty;
    }

    public String getDepartID() {
        return DepartID;
    }

    /**
     * Writes the uppercase DepartID field; the parameter's lowercase name keeps the two distinct
     * without this.
     */
    public void setDepartID(String departID) {
        DepartID = departID;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getVarDepart() {
        return varDepart;
    }

    public void setVarDepart(String varDepart) {
        this.varDepart = varDepart;
    }

    // 优先取 Level，为空时取 level
    public String getLevel() {
        // Example: with Level "3" and level "1" it returns "3"; with Level null and level "1" it
        // returns "1"; with both null it returns null.
        return Level==null?level:Level;
    }

    /**
     * Writes only Level, never level, so passing null here makes getLevel fall back to the
     * lowercase field again.
     */
    public void setLevel(String level) {
        Level = level;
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

    /**
     * Times are kept as unchecked strings, so their format is whatever the caller passes in.
     */
    public String getDtmAddTime() {
        return dtmAddTime;
    }

    public void setDtmAddTime(String dtmAddTime) {
        this.dtmAddTime = dtmAddTime;
    }

    public String getDtmUpdTime() {
        return dtmUpdTime;
    }

    public void setDtmUpdTime(String dtmUpdTime) {
        this.dtmUpdTime = dtmUpdTime;
    }
}
