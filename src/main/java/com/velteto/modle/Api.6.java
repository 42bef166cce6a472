package com.velteto.modle;

import android.content.Context;
import com.velteto.entity.PlanDetailInfo;
import com.velteto.xt.webservice.Method;

import java.util.List;

/**
 * Static helpers that start a background task, call a named web service method with its
 * parameters, and deliver the result through a callback. The plan, work summary, car,
 * driver and record-flow operations are here.
 */
public class Api {

    // 计划管理
    @Deprecated
    public static void getPlanDetail(String strPerCode, String varPID, CallBack callBack) {
        // Parameters captured by the anonymous Task must stay effectively final, so reassigning
        // one anywhere in this method stops the class compiling. The method returns void, so the
        // outcome reaches the caller only through callBack.
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                // The service Context is written out in full because android.content.Context is
                // imported under the same simple name. A bare Context here would mean the Android
                // class, which has no instance() or method().
                Method method = com.velteto.xt.webservice.Context.instance().method("PlanDetailByPID");
                // The parameter strPerCode is sent under the key varPerCode in every plan and
                // work-summary call. The car, driver, menu and record calls send it as strPerCode.
                method.add("varPerCode", strPerCode);
                method.add("varPID", varPID);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Deprecated methods still make their calls in full. The annotation only warns callers at
     * compile time and changes nothing at run time.
     */
    @Deprecated
    public static void addPlan(String strPerCode, String chrPlanType,
                               String varTitle, List<PlanDetailInfo> varPlanDetail, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("PlanAdd");
                method.add("varPerCode", strPerCode);
                method.add("chrPlanType", chrPlanType);
                method.add("varTitle", varTitle);
                // The detail list is the only non-string value sent in this class, and it goes
                // through addObj rather than add.
                method.addObj("varPlanDetail", varPlanDetail);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void modifyPlan(String strPerCode, String varPID, String chrPlanType,
                                  String varTitle, List<PlanDetailInfo> varPlanDetail, CallBack callBack) {
        // This sends the same keys as addPlan, with varPID added to name the plan.
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("PlanModify");
                method.add("varPerCode", strPerCode);
                method.add("varPID", varPID);
                method.add("chrPlanType", chrPlanType);
                method.add("varTitle", varTitle);
                method.addObj("varPlanDetail", varPlanDetail);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void deletePlan(String strPerCode, String varPID, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("PlanDelete");
                method.add("varPerCode", strPerCode);
                method.add("varPID", varPID);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }


    // 工作汇报

    @Deprecated
    public static void WorkSummaryList(String varPerCode, String chrWSType, String dtmStartTime,
                                       String dtmEndTime, String varPageSize, String varPageIndex, CallBack callBack) {
        // WorkSummaryList is the only work-summary call whose person-code parameter is already
        // named varPerCode, matching the key it is sent under.
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("WorkSummaryList");
                method.add("varPerCode", varPerCode);
                method.add("chrWSType", chrWSType);
                // Start and end times are strings in whatever format the caller built them.
                // Nothing here checks the format or that start precedes end.
                method.add("dtmStartTime", dtmStartTime);
                method.add("dtmEndTime", dtmEndTime);
                method.add("varPageSize", varPageSize);
                // Page size and index are strings and are forwarded without parsing. No range,
                // sign or number check happens here, so "0", "-1" or "abc" all go out unchanged.
                method.add("varPageIndex", varPageIndex);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }


    @Deprecated
    public static void WorkSummaryByWSID(String strPerCode, String varWSID, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("WorkSummaryByWSID");
                method.add("varPerCode", strPerCode);
                method.add("varWSID", varWSID);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void WorkSummaryAdd(String strPerCode, String chrWSType, String nvrSummary,
                                      String dtmStartTime, String dtmEndTime, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("WorkSummaryAdd");
                method.add("varPerCode", strPerCode);
                method.add("chrWSType", chrWSType);
                method.add("nvrSummary", nvrSummary);
                method.add("dtmStartTime", dtmStartTime);
                method.add("dtmEndTime", dtmEndTime);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void WorkSummaryDelete(String strPerCode, String varWSID, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("WorkSummaryDelete");
                method.add("varPerCode", strPerCode);
                method.add("varWSID", varWSID);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void WorkSummaryModify(String strPerCode, String varWSID, String chrWSType,
                                         String nvrSummary, String dtmStartTime, String dtmEndTime, CallBack callBack) {
        // This sends the same keys as WorkSummaryAdd, with varWSID added after varPerCode.
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("WorkSummaryModify");
                method.add("varPerCode", strPerCode);
                method.add("varWSID", varWSID);
                method.add("chrWSType", chrWSType);
                method.add("nvrSummary", nvrSummary);
                method.add("dtmStartTime", dtmStartTime);
                method.add("dtmEndTime", dtmEndTime);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    //用车管理
    @Deprecated
    public static void getPageSearchCar(String strCompanyID, String varCarNO,
                                        String chrStatus, String strPageSize, String strPageIndex,
                                        String strPerCode, String strPerName, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("PageSearchCar");
                // Every car and driver field except strPerCode goes through the four-argument add
                // with false, true. strPerCode uses the two-argument form in every call in this
                // class, so keep that split when adding a field.
                method.add("strCompanyID", strCompanyID, false, true);
                method.add("varCarNO", varCarNO, false, true);
                method.add("chrStatus", chrStatus, false, true);
                method.add("strPageSize", strPageSize, false, true);
                method.add("strPageIndex", strPageIndex, false, true);
                method.add("strPerCode", strPerCode);
                method.add("strPerName", strPerName, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void getCarRecord(String strCarID, String strPageSize,
                                    String strPageIndex, String strPerCode, String strPerName, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetCarUseRecord");
                method.add("strCarID", strCarID, false, true);
                method.add("strPageSize", strPageSize, false, true);
                method.add("strPageIndex", strPageIndex, false, true);
                method.add("strPerCode", strPerCode);
                method.add("strPerName", strPerName, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void addCar(String strStatus, String strCompanyID, String strCarName, String varCarNo, String strPerCode, String strUserName, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("CarAdd");
                method.add("strStatus", strStatus, false, true);
                method.add("strCompanyID", strCompanyID, false, true);
                method.add("strCarName", strCarName, false, true);
                method.add("varCarNo", varCarNo, false, true);
                method.add("strPerCode", strPerCode);
                method.add("strUserName", strUserName, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * CarUpdate sends every CarAdd key, plus strCID first.
     */
    @Deprecated
    public static void modifyCar(String strCID, String strStatus, String strCompanyID, String strCarName, String varCarNo, String strPerCode, String strUserName, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("CarUpdate");
                method.add("strCID", strCID, false, true);
                method.add("strStatus", strStatus, false, true);
                method.add("strCompanyID", strCompanyID, false, true);
                method.add("strCarName", strCarName, false, true);
                method.add("varCarNo", varCarNo, false, true);
                method.add("strPerCode", strPerCode);
                method.add("strUserName", strUserName, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void useCar(String strCID, String strCarName, String strDriverID, String strUseTime, String strUsePerCode, String strUseLimited, String strType, String strRemark, String strPerCode, String strPerName, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("UseCar");
                // The service key is strCarID even though the parameter is strCID, while CarUpdate
                // in modifyCar takes the same id under strCID. Each service fixes its own keys, so
                // check the service before aligning the names.
                method.add("strCarID", strCID, false, true);
                method.add("strCarName", strCarName, false, true);
                method.add("strDriverID", strDriverID, false, true);
                method.add("strUseTime", strUseTime, false, true);
                method.add("strUsePerCode", strUsePerCode, false, true);
                method.add("strUseLimited", strUseLimited, false, true);
                method.add("strType", strType, false, true);
                method.add("strRemark", strRemark, false, true);
                method.add("strPerCode", strPerCode);
                method.add("strPerName", strPerName, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void selectDriver(String strDriverName, String strPhone, String strPageSize, String strPageIndex, String strPerCode, String strPerName, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("SelectDriver");
                method.add("strDriverName", strDriverName, false, true);
                method.add("strPhone", strPhone, false, true);
                method.add("strPageSize", strPageSize, false, true);
                method.add("strPageIndex", strPageIndex, false, true);
                method.add("strPerCode", strPerCode);
                // strPerName is sent under the key strUserName here and in getDriverList, but
                // addDriver and modifyDriver send it as strPerName. Keep the key each service
                // expects, not the parameter name.
                method.add("strUserName", strPerName, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();

    }

    @Deprecated
    public static void getDriverList(String strDriverName, String strPhone, String chrStatus, String strPageSize, String strPageIndex, String strPerCode, String strPerName, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("PageSearchDriver");
                method.add("strDriverName", strDriverName, false, true);
                method.add("strPhone", strPhone, false, true);
                method.add("chrStatus", chrStatus, false, true);
                method.add("strPageSize", strPageSize, false, true);
                method.add("strPageIndex", strPageIndex, false, true);
                method.add("strPerCode", strPerCode);
                method.add("strUserName", strPerName, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();

    }

    @Deprecated
    public static void addDriver(String strDriverName, String strPhone, String strPerCode, String strPerName, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("DriverAdd");
                method.add("strDriverName", strDriverName, false, true);
                method.add("strPhone", strPhone, false, true);
                method.add("strPerCode", strPerCode);
                method.add("strPerName", strPerName, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void modifyDriver(String strDriverID, String strDriverName, String strPhone, String strPerCode, String strPerName, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("DriverUpdate");
                method.add("strDriverID", strDriverID, false, true);
                method.add("strDriverName", strDriverName, false, true);
                method.add("strPhone", strPhone, false, true);
                method.add("strPerCode", strPerCode);
                method.add("strPerName", strPerName, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    public static void getExamineByFRCode(String strPerCode, String strFRCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                // This calls the same RecordDetail service with the same two keys as the
                // deprecated RecordDetail below, but it leaves isSpe unset. Switching callers
                // between the two therefore changes how the call is made.
                Method method = com.velteto.xt.webservice.Context.instance().method("RecordDetail");
                method.add("strPerCode", strPerCode);
                method.add("strFRCode", strFRCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Only strPerCode is sent. The service name ReadForPhone, not the method name, decides what
     * comes back.
     */
    public static void getAllMenu(String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("ReadForPhone");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Only strPerCode is sent. This differs from getAllMenu only in calling ReadPhonePerm.
     */
    public static void getShowMenu(String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("ReadPhonePerm");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * FlowToDeal filters by strPositionID and strRealName, where CompanyRecord and AllRecord use
     * strCompanyID and strStatus. The date and paging keys are shared by all three.
     */
    public static void FlowToDeal(String strPerCode, String strPositionID,
                                  String strFRName, String strRealName, String strStart,
                                  String strEnd, String strPageSize, String strPageIndex, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FlowToDeal");
                method.add("strPerCode", strPerCode);
                method.add("strPositionID", strPositionID);
                method.add("strFRName", strFRName);
                method.add("strRealName", strRealName);
                method.add("strStart", strStart);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strPageIndex", strPageIndex);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * CompanyRecord and AllRecord add identical keys in identical order and differ only in the
     * service name.
     */
    public static void CompanyRecord(String strPerCode, String strCompanyID,
                                     String strFRName, String strStatus, String strStart,
                                     String strEnd, String strPageSize, String strPageIndex, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("CompanyRecord");
                method.add("strPerCode", strPerCode);
                method.add("strCompanyID", strCompanyID);
                method.add("strFRName", strFRName);
                method.add("strStatus", strStatus);
                method.add("strStart", strStart);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strPageIndex", strPageIndex);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    public static void AllRecord(String strPerCode, String strCompanyID,
                                 String strFRName, String strStatus, String strStart,
                                 String strEnd, String strPageSize, String strPageIndex, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("AllRecord");
                method.add("strPerCode", strPerCode);
                method.add("strCompanyID", strCompanyID);
                method.add("strFRName", strFRName);
                method.add("strStatus", strStatus);
                method.add("strStart", strStart);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strPageIndex", strPageIndex);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }


    /**
     * All fourteen filters are positional Strings. Swapping two arguments still compiles and sends
     * each value under the other's key. Every key is added whatever its value, including null or
     * empty.
     */
    public static void AllRecordY(String strPerCode, String strFRCode,
                                  String strRealName, String strStatus, String strUserID,
                                  String strBusinessType, String strBDID, String strSystem,
                                  String strArea, String strCompany, String strStart, String strEnd,
                                  String strPageSize, String strPageIndex, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("AllRecordY");
                method.add("strPerCode", strPerCode);
                method.add("strFRCode", strFRCode);
                method.add("strRealName", strRealName);
                method.add("strStatus", strStatus);
                method.add("strUserID", strUserID);
                method.add("strBusinessType", strBusinessType);
                method.add("strBDID", strBDID);
                method.add("strSystem", strSystem);
                method.add("strArea", strArea);
                method.add("strCompany", strCompany);
                method.add("strStart", strStart);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strPageIndex", strPageIndex);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void AllRecordInitPage(String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("AllRecordInitPage");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Pass, no-pass and back-to-previous-step take identical arguments and differ only in the
     * service name. Calling the wrong one compiles cleanly and invokes a different service.
     */
    public static void FlowRecordAuditPass(String strPerCode, String strFRCode,
                                           String strPrivateKey, String strRemark, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FlowRecordAuditPass");
                method.add("strPerCode", strPerCode);
                method.add("strFRCode", strFRCode);
                // strPrivateKey and strRemark are forwarded as given, and nothing here checks them
                // for null or empty values.
                method.add("strPrivateKey", strPrivateKey);
                method.add("strRemark", strRemark);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    public static void FlowRecordAuditNoPass(String strPerCode, String strFRCode,
                                             String strPrivateKey, String strRemark, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FlowRecordAuditNoPass");
                method.add("strPerCode", strPerCode);
                method.add("strFRCode", strFRCode);
                method.add("strPrivateKey", strPrivateKey);
                method.add("strRemark", strRemark);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    public static void FlowRecordBackToPrevStep(String strPerCode, String strFRCode,
                                                String strPrivateKey, String strRemark, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FlowRecordBackToPrevStep");
                method.add("strPerCode", strPerCode);
                method.add("strFRCode", strFRCode);
                method.add("strPrivateKey", strPrivateKey);
                method.add("strRemark", strRemark);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }


    @Deprecated
    public static void RecordDetail(String strPerCode, String strFRCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("RecordDetail");
                method.add("strPerCode", strPerCode);
                method.add("strFRCode", strFRCode);
                // Special handling is switched on only for this one call
                method.isSpe = true;
                // The result is kept in a local so that isSpe can be cleared after invoke and
                // before the value is returned.
                com.velteto.entity.Result result = method.invoke(com.velteto.entity.Result.class);
                method.isSpe = false;
                return result;
            }
        }.execute();
    }

    public static void RecordDealDetail(String strPerCode, String strFRCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("RecordDealDetail");
                method.add("strPerCode", strPerCode);
                method.add("strFRCode", strFRCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }
}
