/*
 * Holds the same nine String fields as position, with plain getters and setters and no other
 * logic.
 */
package com.velteto.entity;

/**
 * Declares no constructor, so Java provides a no-argument one and every field starts null, unlike
 * position, which requires a name. It does not override toString, so printing it shows the default
 * class-and-hash text rather than the position name.
 */
public class departPerson {

    private String   positionID;//职务id
    private String varPosition; //职务名称
    /**
     * Held as a string; nothing here checks that it matches an existing department.
     */
    private String numDepart;//主键
    private String level;//等级
    private String varDuty; //主要职责
    private String varRemark; //备注
    private String dtmUpdTime;   //更新删除时间
    private String dtmAddTime;//添加时间
    private String varOperateMan; //操 作 人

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

    /**
     * Returns level as stored, with no fallback of the kind dataList.getLevel uses.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVarDuty() {
        return varDuty;
    }

    public void setVarDuty(String varDuty) {
        this.varDuty = varDuty;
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
