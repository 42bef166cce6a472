/*
 * Stores one department's strings, named at construction, with plain getters and setters and a
 * toString that returns the department name for display.
 */
package com.velteto.entity;

//组织结构 职务 职位 公共方法
public class depart {

    private String   DepartID;//组织结构id
    private String varDepart;//部门名称
    private String varShort;
    private String Level;//等级
    private String ParentID;//父id
    private String varRemark; //备注
    private String dtmUpdTime;   //更新删除时间
    private String dtmAddTime;//添加时间
    private String varOperateMan; //操 作 人
    /**
     * Public and without accessors, and separate from the private DepartID read by getDepartID;
     * setting one does not change the other.
     */
    public  String intDepartID;

    /**
     * Only varDepart is set here, and because this is the sole constructor, Java provides no
     * default no-argument one.
     */
    public depart(String varDepart) {
        this.varDepart = varDepart;
    }

    public String getDepartID() {
        return DepartID;
    }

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

    /**
     * Unlike dataList.getLevel, returns the single Level field with no fallback.
     */
    public String getLevel() {
        return Level;
    }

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

    public String getVarShort() {
        return varShort;
    }

    public void setVarShort(String varShort) {
        this.varShort = varShort;
    }

    @Override
    public String toString() {
        // Yields null when the department name was never given or was set to null.
        return varDepart;
    }
}
