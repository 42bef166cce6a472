/*
 * Public fields with no methods; dtmOperateTime and dtmLastTime are java.util.Date, and every
 * other field is a String, intCommitTimes included.
 */
package com.velteto.entity;

import java.util.Date;

public class MyRecord {
   public String varUserID ;
   public String varFlowCode ;
   public String varFRCode  ;
   public Date dtmOperateTime;
   public String chrStatus;
   public String intCommitTimes ;
   public Date dtmLastTime;
   public String varBusinessType;
   public String varFRName;
   public String varRealName;
   public String varStatus;
   public String varKeyValue;
   public String varSystem;
   /**
    * varDetail and varDetails are two distinct fields.
    */
   public String varDetail;
   public String varDetails;
}
