/*
 * Carries one row of text values spanning asset, supplier, category, custom-field, borrowing and
 * staff data. Most fields are private with getter and setter pairs, while the borrowing-related
 * ones and a few others are public fields with no accessors, read and written directly. No
 * constructor is declared, so instances start empty through Java's default constructor. Nothing is
 * computed or validated: amounts, counts and times stay as the strings given, and related values
 * such as price, count and amount are not kept in step.
 */
package com.velteto.entity;

/**
 * With no overrides of toString, equals or hashCode, two rows with identical values are still
 * unequal and print as class-and-hash text.
 */
public class pageDataList {             //租借单
    private String dtmOperateTime;    //操作时间
    private String rowId;    //id
    private String intCompanyID;    //公司id
    private String intFASID;    //智能表头值 id
    private String intFATID;    //智能表头字段 id
    private String varFADName;    //智能表头字段 名称
    private String intOSSID;    //供应商编号id
    private String varOSSName;    //供应商 名称
    private String intOSTID;    //分类编号id
    private String varOSTName;    //分类编号 名称
    private String intOSDID;    //固定资产编码id
    private String varOSNo;    //固定资产编号
    private String varOSName;    //固定资产编码 名称
    private String varOSCompany;    //固定资产编码 厂商
    private String varFormat;    //规格
    private String varUnit;    //单位
    /**
     * mnyPrice, mnyMoney and mnyTotal are independent strings; setting price "10" and count "3"
     * leaves mnyMoney unchanged, so whoever fills the row must supply "30" themselves if that is
     * what it should hold.
     */
    private String mnyPrice;    //单价
    private String mnyMoney;    //金额
    private String intCount;    //数量
    /**
     * Public fields such as this one, chrOPType and dtmStart have no accessors; code reads and
     * writes them directly.
     */
    public String intBorrowTime; // 借用时间
    private String intWarnCount;    //警告数量
    private String varDescription;    //描述
    private String varFANo;    //资产编码
    private String varFAName;    //资产名称
    /**
     * Status is free text; no set of allowed values is enforced here.
     */
    private String chrStatus;    //资产状态
    private String varFAFactory;    //资产厂商
    /**
     * Purchase and guarantee times are unchecked strings; nothing here compares them or parses a
     * date format.
     */
    private String dtmBuyTime;    //购买时间
    private String dtmGuarantee;    //保修期限
    private String mnyTotal;    //总价
    public String chrOPType;    //操作类型
    public String varUserName;    //户名
    public String intBorrowCom; // 借用公司id

    public String intBorrowPart; //借用部门
    public String varCompanyName; // 借用公司名称
    public String varBorrowMan; //借用人名称
    private String varDepart; //部门名称
    private String varPosition; //职务名称
    private String varRealName;   //领用人名称
    /**
     * Start and end are separate unchecked strings, so an end earlier than the start is stored as
     * given.
     */
    public String dtmStart;    //开始时间
    public String dtmEnd;    //结束时间
    public String intFABID;
    private String varOperateMan; //操 作 人

    public String getIntFASID() {
        return intFASID;
    }

    public void setIntFASID(String intFASID) {
        this.intFASID = intFASID;
    }

    /**
     * This pair serves varFASName, whose declaration comes after it; Java allows fields to be
     * declared anywhere in the class body.
     */
    public String getVarFASName() {
        return varFASName;
    }

    public void setVarFASName(String varFASName) {
        this.varFASName = varFASName;
    }

    /**
     * Private like its neighbours and initialised to null; its place after the methods changes
     * nothing about access or initial value.
     */
    private String varFASName;    //智能表头值 名称

    public String getMnyTotal() {
        return mnyTotal;
    }

    public void setMnyTotal(String mnyTotal) {
        this.mnyTotal = mnyTotal;
    }

    /**
     * varFANo and varOSNo are separate fields with separate accessors; setting one does not fill
     * the other.
     */
    public String getVarFANo() {
        return varFANo;
    }

    public void setVarFANo(String varFANo) {
        this.varFANo = varFANo;
    }

    public String getVarFAName() {
        return varFAName;
    }

    public void setVarFAName(String varFAName) {
        this.varFAName = varFAName;
    }

    public String getChrStatus() {
        return chrStatus;
    }

    public void setChrStatus(String chrStatus) {
        this.chrStatus = chrStatus;
    }

    public String getVarFAFactory() {
        return varFAFactory;
    }

    public void setVarFAFactory(String varFAFactory) {
        this.varFAFactory = varFAFactory;
    }

    public String getDtmBuyTime() {
        return dtmBuyTime;
    }

    public void setDtmBuyTime(String dtmBuyTime) {
        this.dtmBuyTime = dtmBuyTime;
    }

    public String getDtmGuarantee() {
        return dtmGuarantee;
    }

    public void setDtmGuarantee(String dtmGuarantee) {
        this.dtmGuarantee = dtmGuarantee;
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

    public String getIntOSSID() {
        return intOSSID;
    }

    public void setIntOSSID(String intOSSID) {
        this.intOSSID = intOSSID;
    }

    public String getVarOSSName() {
        return varOSSName;
    }

    public void setVarOSSName(String varOSSName) {
        this.varOSSName = varOSSName;
    }

    /**
     * Returns whatever was last set, or null if never set; no value is computed on read.
     */
    public String getMnyMoney() {
        return mnyMoney;
    }

    public void setMnyMoney(String mnyMoney) {
        this.mnyMoney = mnyMoney;
    }

    public String getVarDepart() {
        return varDepart;
    }

    public void setVarDepart(String varDepart) {
        this.varDepart = varDepart;
    }

    public String getVarPosition() {
        return varPosition;
    }

    public void setVarPosition(String varPosition) {
        this.varPosition = varPosition;
    }

    public String getVarRealName() {
        return varRealName;
    }

    public void setVarRealName(String varRealName) {
        this.varRealName = varRealName;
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

    public String getMnyPrice() {
        return mnyPrice;
    }

    public void setMnyPrice(String mnyPrice) {
        this.mnyPrice = mnyPrice;
    }

    public String getIntCount() {
        return intCount;
    }

    public void setIntCount(String intCount) {
        this.intCount = intCount;
    }

    /**
     * Row identifier held as a string; nothing checks uniqueness across rows.
     */
    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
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

    /**
     * Warning count and count are unrelated here; no comparison between intWarnCount and intCount
     * is made.
     */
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

    /**
     * Last accessor pair; the class does nothing beyond storing and returning these values.
     */
    public String getVarOperateMan() {
        return varOperateMan;
    }

    public void setVarOperateMan(String varOperateMan) {
        this.varOperateMan = varOperateMan;
    }
}
