package com.velteto.modle;

import android.util.Log;
import com.velteto.xt.webservice.Method;

// Static helpers that run web service calls on a background Task and report to a CallBack,
// plus one synchronous staff query.
public class Api {

    // 资产入库登记
    @Deprecated
    public static void AssetStoreIn(final String strCompanyID, final String strTypes, final String strNos, final String strNames,
            final String strFactorys, final String strProPrices, final String strProBuyTimes, final String strProGuaranteeTimes,
            final String strOperateMan, final String strPerCode, CallBack callBackr) {
        // The method returns void, so a caller sees the Result only through callBackr, which is
        // handed to Task. Every call builds and executes a new Task; no Task is kept or reused.
        new Task(callBackr) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                // The Method is looked up inside doInBackground, so each execution does its own
                // Context.instance().method lookup. No request object lives in a field of this
                // class.
                Method method = com.velteto.xt.webservice.Context.instance().method("FixedAssetDetailsStoreIn");


                method.add("strCompanyID", strCompanyID);//公司ID
                method.add("strTypes", strTypes);//资产IDS
                method.add("strNos", strNos);//资产编号
                method.add("strNames", strNames);//资产名称
                method.add("strFactorys", strFactorys);//厂家
                method.add("strProPrices", strProPrices);//购买价格
                method.add("strProBuyTimes", strProBuyTimes);//购买日
                method.add("strProGuaranteeTimes", strProGuaranteeTimes);//保修日期
                method.add("strOperateMan", strOperateMan);//入库负责人
                method.add("strPerCode", strPerCode);//登记人

                // Every call in this class asks invoke for com.velteto.entity.Result, so all
                // callbacks receive the same type whatever the service.
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    // 资产入库搜索
    @Deprecated
    public static void AssetStoreInSearch(String strIsAllPermiss, String strCompanyID, String strNo,
            String strBegin, String strEnd, String strPageSize, String strCurrentPageIndex,
            String strPerCode, CallBack callBack) {
        // These parameters are not final, but the anonymous Task reads them, so they must stay
        // effectively final. Assigning to any of them in this method stops the class compiling.
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FixedAssetDetailsStroeInPageSearch");
                method.add("strIsAllPermiss", strIsAllPermiss); //是否有权限查看全部标识(Y/N)
                method.add("strCompanyID", strCompanyID);
                method.add("strNo", strNo); //编号
                method.add("strBegin", strBegin);
                method.add("strEnd", strEnd);
                // This service's key is strPageSize, while the staff queries send strPagesize.
                // They are different strings, so copy the spelling from the call being edited, not
                // from a neighbouring method.
                method.add("strPageSize", strPageSize);//每页总数
                method.add("strCurrentPageIndex", strCurrentPageIndex);//当前页
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    // 故障资产提交维修
    @Deprecated
    public static void repairAsset(String strRepairPerCode, String strNote, String strProNos, String strOperateMan,
            String strPerCode, CallBack callBack) {
        // The nine-argument repairAsset overload below sends a page search instead. Adding or
        // dropping one argument at a call site can switch overloads without a compile error.
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FixedAssetRepair");
                method.add("strRepairPerCode", strRepairPerCode);
                method.add("strNote", strNote);
                method.add("strProNos", strProNos);
                method.add("strOperateMan", strOperateMan);
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    // 返回维修
    @Deprecated
    public static void repairAssetReturn(String strNo, String strPerCode, CallBack callBack) {
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FixedAssetRepairBack");
                method.add("strNo", strNo);
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }


    // 已维修资产搜索
    @Deprecated
    public static void repairAsset(String isAllPermiss, String strCompanyID, String strStatus, String strName,
            String strBegin, String strEnd, String strPageSize, String strCurrentPageIndex, String strPerCode,
            CallBack callBack) {
        // This overload has the same name as the five-argument repairAsset. Only the number of
        // String arguments decides the request: nine sends FixedAssetRepairPageSearch, five sends
        // FixedAssetRepair.
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FixedAssetRepairPageSearch");
                // The Java parameter is isAllPermiss, but the key sent is strIsAllPermiss, the
                // same key the asset store-in search uses. Only the key string reaches the
                // request.
                method.add("strIsAllPermiss", isAllPermiss);
                method.add("strCompanyID", strCompanyID);
                method.add("strStatus", strStatus);
                method.add("strName", strName);
                method.add("strBegin", strBegin);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strCurrentPageIndex", strCurrentPageIndex);
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    // 报废资产
    @Deprecated
    public static void repairScrapAsset(String strRepairID, String strNote, String strScrapDate, String strOpterMan,
            String strPerCode, CallBack callBack) {
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FixedAssetRepairScrap");
                method.add("strRepairID", strRepairID);
                method.add("strNote", strNote);
                method.add("strScrapDate", strScrapDate);
                method.add("strOpterMan", strOpterMan);
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Parameters are final because the anonymous Task reads them after this frame sets it up. The
     * callback is not final because only the Task constructor uses it.
     */
    public static void getAllEmployee(final String strPerCode, final String chrIsPermiss, final String strCompanyID, final String strRealName, final String strPagesize, final String strPageindex, CallBack callback) {
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("GetStaff");
                method.add("strPerCode", strPerCode);
                method.add("chrIsPermiss", chrIsPermiss);
                method.add("strCompanyID", strCompanyID);
                method.add("strRealName", strRealName);
                // Page size and page index use the four-argument add, but the filter keys above do
                // not. getResignRecovery, getResignation and adjustZhiWeiRecord repeat this exact
                // split, so change them together.
                method.add("strPagesize", strPagesize, false, true);
                method.add("strPageindex", strPageindex, false, true);

                return method.invoke(com.velteto.entity.Result.class);

            }

        }.execute();

    }

    /**
     * Blocking twin of the callback getAllEmployee: it sends the same keys with the same add
     * forms, but invoke runs on the caller's thread and this method waits for its return. The log
     * line runs only after invoke returns normally, so a throw from invoke skips it.
     */
    @Deprecated
    public static com.velteto.entity.Result getAllEmployee(final String strPerCode, final String chrIsPermiss, final String strCompanyID, final String strRealName, final String strPagesize, final String strPageindex) {
        Method method = com.velteto.xt.webservice.Context.instance().method("GetStaff");
        method.add("strPerCode", strPerCode);
        method.add("chrIsPermiss", chrIsPermiss);
        method.add("strCompanyID", strCompanyID);
        method.add("strRealName", strRealName);
        method.add("strPagesize", strPagesize, false, true);
        method.add("strPageindex", strPageindex, false, true);

        com.velteto.entity.Result result = method.invoke(com.velteto.entity.Result.class);
        Log.i("vidic", "getAllEmployee");
        return result;

    }

    /**
     * strPerCode comes before strAdminCode here. strIsEdit is sent as given, with no check in this
     * class.
     */
    public static void getGetStaffInfo(final String strPerCode, final String strAdminCode, final String strIsEdit, CallBack callback) {
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("GetStaffInfo");
                method.add("strPerCode", strPerCode);
                method.add("strAdminCode", strAdminCode);
                method.add("strIsEdit", strIsEdit);

                return method.invoke(com.velteto.entity.Result.class);

            }

        }.execute();
    }

    /**
     * Same three-String shape as employeeLeave, recoveryEmployeeLeave, sureEmployeeLeave and
     * comeAgainEmployee: strPerCode, strAdminCode, strAdminUserName. Only the service name tells
     * them apart.
     */
    public static void lockEmployee(final String strPerCode, final String strAdminCode, final String strAdminUserName, CallBack callback) {
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("HumanPersonnelLock");
                method.add("strPerCode", strPerCode);
                method.add("strAdminCode", strAdminCode);
                method.add("strAdminUserName", strAdminUserName);
                return method.invoke(com.velteto.entity.Result.class);

            }

        }.execute();
    }

    /**
     * The lock shape plus a fourth key, strType, which is passed through unchanged.
     */
    public static void reSetEmployeePWD(final String strPerCode, final String strAdminCode, final String strAdminUserName, final String strType, CallBack callback) {
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("HumanResetPWD");
                method.add("strPerCode", strPerCode);
                method.add("strAdminCode", strAdminCode);
                method.add("strAdminUserName", strAdminUserName);
                method.add("strType", strType);
                return method.invoke(com.velteto.entity.Result.class);

            }

        }.execute();
    }

    public static void employeeLeave(final String strPerCode, final String strAdminCode, final String strAdminUserName, CallBack callback) {
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("HumanTurnover");
                method.add("strPerCode", strPerCode);
                method.add("strAdminCode", strAdminCode);
                method.add("strAdminUserName", strAdminUserName);

                return method.invoke(com.velteto.entity.Result.class);
            }

        }.execute();

    }

    /**
     * 38 String parameters and the callback, each sent under the key of the same name, and the
     * compiler cannot catch a swapped pair. The first four fields and strIdentity use the
     * two-argument add; every other field uses add(key, value, false, true). A new field should
     * copy the form used by the fields around it.
     */
    public static void employeeAdd(final String strAdminCode, final String strAdminUserName, final String strUserName, final String strNum, final String strTitle,
            final String strRealName, final String strOldName, final String strSex, final String strNation, final String strNative, final String strIdentity,
            final String strPolitics, final String strMarry, final String strUserType, final String strCompany, final String strDep, final String strPos,
            final String strHigher, final String strPhone, final String strBirth, final String strLearn, final String strSchool, final String strMajor,
            final String strLanguage, final String strForeign, final String strPclevel, final String strOther, final String strFamilyAdd, final String strFamilyZip,
            final String strNowAdd, final String strNowZip, final String strResume, final String strRelation, final String strRemark, final String strPhoto,
            final String strIDCopy, final String strAccountCopy, final String strTurnOver, CallBack callback) {

        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("HumanAdd");
                method.add("strAdminCode", strAdminCode);
                method.add("strAdminUserName", strAdminUserName);
                method.add("strUserName", strUserName);
                method.add("strNum", strNum);
                method.add("strTitle", strTitle, false, true);
                method.add("strRealName", strRealName, false, true);
                method.add("strOldName", strOldName, false, true);
                method.add("strSex", strSex, false, true);
                method.add("strNation", strNation, false, true);
                method.add("strNative", strNative, false, true);
                // strIdentity is the only profile field after strNum sent with the two-argument
                // add. employeeModify does the same, so the two lists match field by field.
                method.add("strIdentity", strIdentity);
                method.add("strPolitics", strPolitics, false, true);
                method.add("strMarry", strMarry, false, true);
                method.add("strUserType", strUserType, false, true);
                method.add("strCompany", strCompany, false, true);
                method.add("strDep", strDep, false, true);
                method.add("strPos", strPos, false, true);
                method.add("strHigher", strHigher, false, true);
                method.add("strPhone", strPhone, false, true);
                method.add("strBirth", strBirth, false, true);
                method.add("strLearn", strLearn, false, true);
                method.add("strSchool", strSchool, false, true);
                method.add("strMajor", strMajor, false, true);
                method.add("strLanguage", strLanguage, false, true);
                method.add("strForeign", strForeign, false, true);
                method.add("strPclevel", strPclevel, false, true);
                method.add("strOther", strOther, false, true);
                method.add("strFamilyAdd", strFamilyAdd, false, true);
                method.add("strFamilyZip", strFamilyZip, false, true);
                method.add("strNowAdd", strNowAdd, false, true);
                method.add("strNowZip", strNowZip, false, true);
                method.add("strResume", strResume, false, true);
                method.add("strRelation", strRelation, false, true);
                method.add("strRemark", strRemark, false, true);
                method.add("strPhoto", strPhoto, false, true);
                method.add("strIDCopy", strIDCopy, false, true);
                method.add("strAccountCopy", strAccountCopy, false, true);
                method.add("strTurnOver", strTurnOver, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }

        }.execute();

    }

    /**
     * Same keys as employeeAdd, with strPerCode inserted third, so every later argument sits one
     * position further right than in an employeeAdd call. All 39 value parameters are String, so
     * two swapped arguments still compile and reach the server under each other's keys.
     */
    public static void employeeModify(final String strAdminCode, final String strAdminUserName, final String strPerCode, final String strUserName, final String strNum,
            final String strTitle, final String strRealName, final String strOldName, final String strSex, final String strNation, final String strNative, final String strIdentity,
            final String strPolitics, final String strMarry, final String strUserType, final String strCompany, final String strDep, final String strPos,
            final String strHigher, final String strPhone, final String strBirth, final String strLearn, final String strSchool, final String strMajor,
            final String strLanguage, final String strForeign, final String strPclevel, final String strOther, final String strFamilyAdd, final String strFamilyZip,
            final String strNowAdd, final String strNowZip, final String strResume, final String strRelation, final String strRemark, final String strPhoto,
            final String strIDCopy, final String strAccountCopy, final String strTurnOver, CallBack callback) {

        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("HumanEdit");
                method.add("strAdminCode", strAdminCode);
                method.add("strAdminUserName", strAdminUserName);
                method.add("strPerCode", strPerCode);
                method.add("strUserName", strUserName);
                method.add("strNum", strNum);
                method.add("strTitle", strTitle, false, true);
                method.add("strRealName", strRealName, false, true);
                method.add("strOldName", strOldName, false, true);
                method.add("strSex", strSex, false, true);
                method.add("strNation", strNation, false, true);
                method.add("strNative", strNative, false, true);
                method.add("strIdentity", strIdentity);
                method.add("strPolitics", strPolitics, false, true);
                method.add("strMarry", strMarry, false, true);
                method.add("strUserType", strUserType, false, true);
                method.add("strCompany", strCompany, false, true);
                method.add("strDep", strDep, false, true);
                method.add("strPos", strPos, false, true);
                method.add("strHigher", strHigher, false, true);
                method.add("strPhone", strPhone, false, true);
                method.add("strBirth", strBirth, false, true);
                method.add("strLearn", strLearn, false, true);
                method.add("strSchool", strSchool, false, true);
                method.add("strMajor", strMajor, false, true);
                method.add("strLanguage", strLanguage, false, true);
                method.add("strForeign", strForeign, false, true);
                method.add("strPclevel", strPclevel, false, true);
                method.add("strOther", strOther, false, true);
                method.add("strFamilyAdd", strFamilyAdd, false, true);
                method.add("strFamilyZip", strFamilyZip, false, true);
                method.add("strNowAdd", strNowAdd, false, true);
                method.add("strNowZip", strNowZip, false, true);
                method.add("strResume", strResume, false, true);
                method.add("strRelation", strRelation, false, true);
                method.add("strRemark", strRemark, false, true);
                method.add("strPhoto", strPhoto, false, true);
                method.add("strIDCopy", strIDCopy, false, true);
                method.add("strAccountCopy", strAccountCopy, false, true);
                method.add("strTurnOver", strTurnOver, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }

        }.execute();

    }

    public static void getDicListByDTS(final String strAdminCode, final String strDTS, CallBack callback) {
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("GetDicListByDTS");
                method.add("strAdminCode", strAdminCode);
                method.add("strDTS", strDTS);
                return method.invoke(com.velteto.entity.Result.class);

            }

        }.execute();
    }

    /**
     * Same six parameters, same order and same add forms as the callback getAllEmployee. Only the
     * service name differs, so the paging keys stay strPagesize and strPageindex.
     */
    @Deprecated
    public static void getResignRecovery(final String strPerCode, final String chrIsPermiss, final String strCompanyID, final String strRealName, final String strPagesize, final String strPageindex, CallBack callback) {
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("GetResignRecovery");
                method.add("strPerCode", strPerCode);
                method.add("chrIsPermiss", chrIsPermiss);
                method.add("strCompanyID", strCompanyID);
                method.add("strRealName", strRealName);
                method.add("strPagesize", strPagesize, false, true);
                method.add("strPageindex", strPageindex, false, true);

                return method.invoke(com.velteto.entity.Result.class);

            }

        }.execute();
    }

    /**
     * Mirrors getResignRecovery exactly, with the paging keys in the four-argument form. A change
     * to one paged staff query usually needs the same change here.
     */
    @Deprecated
    public static void getResignation(final String strPerCode, final String chrIsPermiss, final String strCompanyID, final String strRealName, final String strPagesize, final String strPageindex, CallBack callback) {
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("GetResignation");
                method.add("strPerCode", strPerCode);
                method.add("chrIsPermiss", chrIsPermiss);
                method.add("strCompanyID", strCompanyID);
                method.add("strRealName", strRealName);
                method.add("strPagesize", strPagesize, false, true);
                method.add("strPageindex", strPageindex, false, true);

                return method.invoke(com.velteto.entity.Result.class);
            }

        }.execute();
    }

    @Deprecated
    public static void recoveryEmployeeLeave(final String strPerCode, final String strAdminCode, final String strAdminUserName, CallBack callback) {
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("HumanRecovery");
                method.add("strPerCode", strPerCode);
                method.add("strAdminCode", strAdminCode);
                method.add("strAdminUserName", strAdminUserName);

                return method.invoke(com.velteto.entity.Result.class);
            }

        }.execute();
    }

    @Deprecated
    public static void sureEmployeeLeave(final String strPerCode, final String strAdminCode, final String strAdminUserName, CallBack callback) {
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("HumanTrunOverSure");
                method.add("strPerCode", strPerCode);
                method.add("strAdminCode", strAdminCode);
                method.add("strAdminUserName", strAdminUserName);

                return method.invoke(com.velteto.entity.Result.class);
            }

        }.execute();
    }

    @Deprecated
    public static void comeAgainEmployee(final String strPerCode, final String strAdminCode, final String strAdminUserName, CallBack callback) {
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("HumanReJoin");
                method.add("strPerCode", strPerCode);
                method.add("strAdminCode", strAdminCode);
                method.add("strAdminUserName", strAdminUserName);

                return method.invoke(com.velteto.entity.Result.class);
            }

        }.execute();
    }

    /**
     * 调整职位初始化
     * 
     * @param strAdminCode
     * @param strPerCode
     * @param callback
     */
    @Deprecated
    public static void initAdjustZhiWeiInit(final String strAdminCode, final String strPerCode, CallBack callback) {
        // Takes strAdminCode before strPerCode, the reverse of getGetStaffInfo. Both are Strings,
        // so a reversed call still compiles.
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("AdjustPosInit");
                method.add("strAdminCode", strAdminCode);
                method.add("strPerCode", strPerCode);

                return method.invoke(com.velteto.entity.Result.class);
            }

        }.execute();
    }

    /**
     * 调整职位申请
     * 
     * @param strAdminCode
     * @param strUserName
     * @param strPerCode
     * @param strAdjustTime
     * @param strNewDep
     * @param strNewPos
     * @param strIsSalary
     * @param strReason
     * @param callback
     */
    @Deprecated
    public static void adjustZhiWei(final String strAdminCode, final String strUserName, final String strPerCode, final String strAdjustTime, final String strNewDep,
            final String strNewPos, final String strIsSalary, final String strReason, CallBack callback) {
        // The fifth argument is strNewDep and the seventh is strIsSalary. adjustEmployee puts
        // strNewCom fifth, so the two calls are not interchangeable even though both take eight
        // Strings and a callback.
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("AdjustPos");
                method.add("strAdminCode", strAdminCode);
                method.add("strUserName", strUserName);
                method.add("strPerCode", strPerCode);
                method.add("strAdjustTime", strAdjustTime);
                method.add("strNewDep", strNewDep);
                method.add("strNewPos", strNewPos);
                method.add("strIsSalary", strIsSalary);
                method.add("strReason", strReason);

                return method.invoke(com.velteto.entity.Result.class);
            }

        }.execute();
    }

    /**
     * 调整职位记录表
     * 
     * @param strPerCode
     * @param chrIsPermiss
     * @param strCompanyID
     * @param strRealName
     * @param strPagesize
     * @param strPageindex
     * @param callback
     */
    @Deprecated
    public static void adjustZhiWeiRecord(final String strPerCode, final String chrIsPermiss, final String strCompanyID, final String strRealName, final String strPagesize,
            final String strPageindex, CallBack callback) {
        // The parameter list and add forms match getAllEmployee. The page size and index are
        // Strings, so any numeric check must happen before this call.
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("AdjustPosRecord");
                method.add("strPerCode", strPerCode);
                method.add("chrIsPermiss", chrIsPermiss);
                method.add("strCompanyID", strCompanyID);
                method.add("strRealName", strRealName);
                method.add("strPagesize", strPagesize, false, true);
                method.add("strPageindex", strPageindex, false, true);

                return method.invoke(com.velteto.entity.Result.class);
            }

        }.execute();
    }

    /**
     * 变更公司，部门初始化
     * 
     * @param strAdminCode
     * @param strPerCode
     * @param callback
     */
    @Deprecated
    public static void initAdjustEmployee(final String strAdminCode, final String strPerCode, CallBack callback) {
        // Same two-String order as initAdjustZhiWeiInit, strAdminCode first then strPerCode. Only
        // the service name differs.
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("AdjustPersonInit");
                method.add("strAdminCode", strAdminCode);
                method.add("strPerCode", strPerCode);

                return method.invoke(com.velteto.entity.Result.class);
            }

        }.execute();
    }

    /**
     * 变更公司，部门记录
     * 
     * @param strAdminCode
     * @param strUserName
     * @param strPerCode
     * @param strAdjustTime
     * @param strNewCom
     * @param strNewDep
     * @param strNewPos
     * @param strReason
     * @param callback
     */
    @Deprecated
    public static void adjustEmployee(final String strAdminCode, final String strUserName, final String strPerCode, final String strAdjustTime, final String strNewCom,
            final String strNewDep, final String strNewPos, final String strReason, CallBack callback) {
        // The parameter order matches adjustZhiWei only up to strAdjustTime. The fifth argument
        // here is strNewCom, where adjustZhiWei takes strNewDep, and strIsSalary has no
        // counterpart. Reusing a call written for one against the other compiles and shifts the
        // values.
        new Task(callback) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... signs) {

                Method method = com.velteto.xt.webservice.Context.instance().method("AdjustPerson");
                method.add("strAdminCode", strAdminCode);
                method.add("strUserName", strUserName);
                method.add("strPerCode", strPerCode);
                method.add("strAdjustTime", strAdjustTime);
                method.add("strNewCom", strNewCom);
                method.add("strNewDep", strNewDep);
                method.add("strNewPos", strNewPos);
                method.add("strReason", strReason);

                return method.invoke(com.velteto.entity.Result.class);
            }

        }.execute();
    }

}
