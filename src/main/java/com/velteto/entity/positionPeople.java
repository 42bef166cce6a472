package com.velteto.entity;

//组织结构 职务 职位查看人员
public class positionPeople {

    /**
     * Same three fields as departPeople, but public, with no constructor or toString.
     */
    public String   varRealName;//人员姓名
    public String   varPerCode; // 人员编号
    public String   chrPoliticalStatus; // 政治面貌

}
