package com.velteto.entity;

/*
*资产分配返回来的 固定资产 及 分配行
*
* */
public class dtFAComing {

    /**
     * Only public fields, with no accessors or constructor. Every value is a string that starts
     * null.
     */
    public String rowId;//id
    public String intCompanyID; //公司id

    public String varFANo; //资产编号
    public   String varDepart; //部门名称
    public String varRealName;   //领用人名称
    public String varPerCode;  //领用人
    public String varPosition; //职务名称
    public String varFAName;  // 固定资产名称
    public String varFAFactory; // 固定资产厂商
    public String mnyPrice; // 固定资产价格
    public String dtmGuarantee;    //保修到期时间
    public String dtmBuyTime;//购买时间


    public String varReciveMan;  //领用人
    public String varReciveName;//领用人名称
    public String chrOPType; //类型
    public String varOperateMan; //操作人
    public String dtmOperateTime;    //操作时间
}
