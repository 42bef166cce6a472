package com.velteto.modle;

import android.content.Context;
import com.velteto.xt.webservice.Method;

/*
 * Static helpers that each start a Task to call a remote web service method with a set of string arguments
 * and pass the result to a callback.
 */
public class Api {

    /**
     * Every parameter is a String, so a caller that passes arguments in the wrong order still
     * compiles. Parameter order also differs between methods: FlowDealed has strPositionID second
     * where DepartFlowRecord has strDepartID, and BookBorrowDelay takes strPerCode last.
     */
    public static void SearchMyFlowRecord(String strPerCode, String strFRName, String strStatus, String strStart,
                                          String strEnd, String strPageSize, final String strPageIndex, CallBack callBack) {
        // The anonymous Task captures the method's parameters, so each one must stay effectively
        // final. Reassigning one anywhere in the method stops the build. Only some parameters are
        // declared final; the rest compile because they are never reassigned.
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                // The webservice Context is written out in full here and in every method below
                // because android.content.Context is imported, so the short name Context means the
                // Android class in this file.
                Method method = com.velteto.xt.webservice.Context.instance().method("SearchMyFlowRecord");
                // No argument is checked in this class. Every value, including null or empty, is
                // passed to Method.add as given, and the same holds for every method below.
                method.add("strPerCode", strPerCode);
                method.add("strFRName", strFRName);
                method.add("strStatus", strStatus);
                method.add("strStart", strStart);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strPageIndex", strPageIndex);
                // The Result goes back to the Task, not to the caller. This static method returns
                // nothing, so the caller sees the outcome only through what the Task does with
                // callBack.
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * CompanyRecordY sends strCompanyID where the flow-dealing calls send strPositionID. It has no
     * strArea or strCompany, and its thirteen String arguments come before callBack.
     */
    public static void CompanyRecordY(String strPerCode, String strCompanyID, String strFRCode, String strRealName,
                                      String strStatus, String strUserID, String strBusinessType, String strBDID, String strSystem,
                                      String strStart, String strEnd, String strPageSize, String strPageIndex, CallBack
                                              callBack) {

        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("CompanyRecordY");
                method.add("strPerCode", strPerCode);
                method.add("strCompanyID", strCompanyID);
                method.add("strFRCode", strFRCode);
                method.add("strRealName", strRealName);
                method.add("strStatus", strStatus);
                method.add("strUserID", strUserID);
                method.add("strBusinessType", strBusinessType);
                method.add("strBDID", strBDID);
                method.add("strSystem", strSystem);
                method.add("strStart", strStart);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strPageIndex", strPageIndex);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * DepartFlowRecord sends strDepartID in the second position, where the SearchMyFlowRecord
     * family sends strFRName.
     */
    public static void DepartFlowRecord(String strPerCode, final String strDepartID, String strFRName, String strRealName,
                                        final String strStatus, String strStart, String strEnd, String strPageSize, String strPageIndex
            , CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("DepartFlowRecord");
                method.add("strPerCode", strPerCode);
                method.add("strDepartID", strDepartID);
                method.add("strFRName", strFRName);
                method.add("strRealName", strRealName);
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
     * Same keys as DepartFlowRecord plus strUserID after strStatus. Callers moving between the two
     * must insert that argument, which shifts every later position.
     */
    public static void DepartFlowRecordK(String strPerCode, final String strDepartID, String strFRName, String strRealName,
                                         final String strStatus, String strUserID, String strStart, String strEnd, String strPageSize,
                                         String strPageIndex, CallBack callBack) {
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("DepartFlowRecordK");
                method.add("strPerCode", strPerCode);
                method.add("strDepartID", strDepartID);
                method.add("strFRName", strFRName);
                method.add("strRealName", strRealName);
                method.add("strStatus", strStatus);
                method.add("strUserID", strUserID);
                method.add("strStart", strStart);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strPageIndex", strPageIndex);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Same keys as DepartFlowRecordK plus strBusinessType after strUserID.
     */
    public static void DepartFlowRecordY(String strPerCode, String strDepartID, String strFRName, String strRealName,
                                         String strStatus, String strUserID, String strBusinessType, String strStart, String strEnd,
                                         String strPageSize, String strPageIndex, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("DepartFlowRecordY");
                method.add("strPerCode", strPerCode);
                method.add("strDepartID", strDepartID);
                method.add("strFRName", strFRName);
                method.add("strRealName", strRealName);
                method.add("strStatus", strStatus);
                method.add("strUserID", strUserID);
                method.add("strBusinessType", strBusinessType);
                method.add("strStart", strStart);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strPageIndex", strPageIndex);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    public static void FlowDealed(String strPerCode, String strPositionID, String strFRName, String strRealName,
                                  String strStatus, String strStart, String strEnd, String strPageSize, String strPageIndex,
                                  CallBack callBack) {
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FlowDealed");
                method.add("strPerCode", strPerCode);
                method.add("strPositionID", strPositionID);
                method.add("strFRName", strFRName);
                method.add("strRealName", strRealName);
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
     * Compared with FlowDealed, the third key is strFRCode instead of strFRName. After strStatus
     * it adds strUserID, strBusinessType, strBDID, strSystem, strArea and strCompany, for fifteen
     * arguments before callBack.
     */
    public static void FlowDealedY(String strPerCode, String strPositionID, String strFRCode, String strRealName,
                                   String strStatus, String strUserID, String strBusinessType, String strBDID, String strSystem,
                                   String strArea, String strCompany, String strStart, String strEnd, String strPageSize,
                                   String strPageIndex, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FlowDealedY");
                method.add("strPerCode", strPerCode);
                method.add("strPositionID", strPositionID);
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

    /**
     * Only strPerCode and strFRCode are sent, so the cancelled record is identified by strFRCode
     * alone.
     */
    public static void FlowRecordCancel(String strPerCode, String strFRCode, CallBack callBack) {
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FlowRecordCancel");
                method.add("strPerCode", strPerCode);
                method.add("strFRCode", strFRCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Same keys as FlowDealedY except that strStatus is absent. A caller switching between the two
     * must drop that argument, which moves every later String one place forward.
     */
    public static void FlowToDealY(String strPerCode, String strPositionID, String strFRCode, String strRealName,
                                   String strUserID, String strBusinessType, String strBDID, String strSystem, String strArea,
                                   String strCompany, String strStart, String strEnd, String strPageSize, String strPageIndex,
                                   CallBack callBack) {
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FlowToDealY");
                method.add("strPerCode", strPerCode);
                method.add("strPositionID", strPositionID);
                method.add("strFRCode", strFRCode);
                method.add("strRealName", strRealName);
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
    public static void PersonnelUpdateLinkInfo(String strPerCode, String strAddress, String strZipCode, String strLinkPhone,
                                               CallBack callBack) {
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("PersonnelUpdateLinkInfo");
                method.add("strPerCode", strPerCode);
                method.add("strAddress", strAddress);
                method.add("strZipCode", strZipCode);
                method.add("strLinkPhone", strLinkPhone);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * The second argument and its key are chrIsPermiss, the only key in this class that does not
     * start with str or var.
     */
    @Deprecated
    public static void GetStaffCare(String strPerCode, String chrIsPermiss, String strCompanyID, String strRealName, String
            strPagesize, String strPageindex, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetStaffCare");
                method.add("strPerCode", strPerCode);
                method.add("chrIsPermiss", chrIsPermiss);
                method.add("strCompanyID", strCompanyID);
                method.add("strRealName", strRealName);
                // The keys here are strPagesize and strPageindex, with lower-case s and i, unlike
                // strPageSize and strPageIndex in the other methods. Each key string is the name
                // the service is called with, so keys must be kept exactly as written even where
                // they look inconsistent.
                method.add("strPagesize", strPagesize);
                method.add("strPageindex", strPageindex);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    public static void LoadArea(String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("LoadArea");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * strAreaID is the only argument besides strPerCode.
     */
    public static void LoadSubCom(String strPerCode, String strAreaID, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("LoadSubCom");
                method.add("strPerCode", strPerCode);
                method.add("strAreaID", strAreaID);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    public static void GetBusinessType(String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetBusinessType");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * strBusType is the only argument besides strPerCode. Its key differs from the strBusinessType
     * key used by the flow queries.
     */
    public static void GetBusinessDetails(String strPerCode, String strBusType, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetBusinessDetails");
                method.add("strPerCode", strPerCode);
                method.add("strBusType", strBusType);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Same keys as SearchMyFlowRecord plus strUserID after strStatus.
     */
    public static void SearchMyFlowRecordK(String strPerCode, String strFRName, String strStatus, String strUserID, String
            strStart,
                                           String strEnd, String strPageSize, String strPageIndex, CallBack callBack) {
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("SearchMyFlowRecordK");
                method.add("strPerCode", strPerCode);
                method.add("strFRName", strFRName);
                method.add("strStatus", strStatus);
                method.add("strUserID", strUserID);
                method.add("strStart", strStart);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strPageIndex", strPageIndex);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Same keys as SearchMyFlowRecordK plus strBusinessType after strUserID.
     */
    public static void SearchMyFlowRecordY(String strPerCode, String strFRName, String strStatus, String strUserID, String
            strBusinessType, String strStart, String strEnd, String strPageSize, String strPageIndex, CallBack callBack) {
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("SearchMyFlowRecordY");
                method.add("strPerCode", strPerCode);
                method.add("strFRName", strFRName);
                method.add("strStatus", strStatus);
                method.add("strUserID", strUserID);
                method.add("strBusinessType", strBusinessType);
                method.add("strStart", strStart);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strPageIndex", strPageIndex);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }


    @Deprecated
    public static void BookBorrowDelay(String strBorrowID, String strDelayEndDate, String strOpterMan, String strPerCode, CallBack
            callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("BookBorrowDelay");
                method.add("strBorrowID", strBorrowID);
                method.add("strDelayEndDate", strDelayEndDate);
                method.add("strOpterMan", strOpterMan);
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void BookBorrowBack(String strBorrowID, String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("BookBorrowBack");
                method.add("strBorrowID", strBorrowID);
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void ReadPhonePerm(String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("ReadPhonePerm");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * strUserName is the only argument. This is a forLogin call, so no strPerCode is sent.
     */
    public static void LoadMySecrity(String strUserName, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                // LoadMySecrity, ForgetPwd and GetVerson are the only calls built from
                // Context.forLogin rather than Context.instance(). None of them sends strPerCode;
                // they take a user name or strRandom instead.
                Method method = com.velteto.xt.webservice.Context.forLogin.method("LoadMySecrity");
                method.add("strUserName", strUserName);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Four Strings are sent in the order strUserName, strRealName, strSID, strAnswer. Because all
     * are Strings, callers must keep that order themselves.
     */
    public static void ForgetPwd(String strUserName, String strRealName, String strSID, final String strAnswer, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.forLogin.method("ForgetPwd");
                method.add("strUserName", strUserName);
                method.add("strRealName", strRealName);
                method.add("strSID", strSID);
                method.add("strAnswer", strAnswer);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * varcontent comes before strPerCode, the reverse of the usual order in this class. Both are
     * Strings, so a swapped call still compiles.
     */
    public static void WorkDailyAdd(String varcontent, String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("WorkDailyAdd");
                method.add("varcontent", varcontent);
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    public static void GetDaily(String strPerCode, CallBack callBack) {
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetDaily");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void GetFieldDailySummary(String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetFieldDailySummary ");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void GetFieldPunchInfo(String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetFieldPunchInfo");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * strType and strOpID are sent after strPerCode in that order, matching the parameter order.
     */
    public static void GetOpeartDetails(String strPerCode, String strType, String strOpID, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetOpeartDetails");
                method.add("strPerCode", strPerCode);
                method.add("strType", strType);
                method.add("strOpID", strOpID);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    public static void GetSign(String varPerCode, String varCurrentPosition, String strType, String varUrl, String strLongitude,
                               String strLatitude, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetSign");
                // This call sends varPerCode rather than the strPerCode key that the other methods
                // use.
                method.add("varPerCode", varPerCode);
                method.add("varCurrentPosition", varCurrentPosition);
                method.add("strType", strType);
                // Only varUrl, strLongitude and strLatitude go through the add overload with the
                // extra arguments false, true. The first three fields use the two-argument form.
                // Moving a field from one form to the other changes what Method receives for it.
                method.add("varUrl", varUrl, false, true);
                method.add("strLongitude", strLongitude, false, true);
                method.add("strLatitude", strLatitude, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * strDTCode and strDicCode are sent after strPerCode in that order, matching the parameter
     * order.
     */
    public static void GetDicByDTAndCode(String strPerCode, String strDTCode, String strDicCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetDicByDTAndCode");
                method.add("strPerCode", strPerCode);
                method.add("strDTCode", strDTCode);
                method.add("strDicCode", strDicCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }


    public static void GetTravelStatus(String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetTravelStatus");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * strPerCode comes last, after the five travel fields.
     */
    public static void TravelAdd(String strposition, String varSetOut, String varDestination, String varTask, String
            varPictureUrlAndRemark, String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("TravelAdd");
                // The key strposition is lower case after str, unlike the other keys, and is sent
                // exactly as written.
                method.add("strposition", strposition);
                method.add("varSetOut", varSetOut);
                method.add("varDestination", varDestination);
                method.add("varTask", varTask);
                method.add("varPictureUrlAndRemark", varPictureUrlAndRemark);
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    public static void UpdataTravelStatus(String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("UpdataTravelStatus");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * strRandom is the only argument and goes through Context.forLogin like the other login-side
     * calls.
     */
    public static void GetVerson(String strRandom, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.forLogin.method("GetVerson");
                method.add("strRandom", strRandom);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    public static void ReadForPhone(String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance.method("ReadForPhone");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }
}
