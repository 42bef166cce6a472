package com.velteto.modle;

import android.content.Context;
import com.velteto.entity.Result;
import com.velteto.xt.webservice.Method;

/**
 * Static helpers that each build a remote web service call, fill in its
 * parameters and run it as a Task that reports to a CallBack.
 */
public class Api {


    /**
     * get the office supply list data
     */
    @Deprecated
    public static void getOfficeSupplyList(final String isAllPermiss,final String strCompanyID,final String strType,final String strNo,final String strName,final String strPageSize,final String strCurrentPageIndex,final String strPerCode,CallBack callBack) {
        // The parameters are final because the anonymous Task reads them later, inside
        // doInBackground. Java only lets an inner class capture final or effectively final locals.
        new Task(callBack){
            // Nothing here checks or converts a value. Nulls and empty strings reach method.add
            // exactly as the caller passed them, in every helper of this class.
            @Override protected Result doInBackground(Void... params) {
                // The service Context is written out in full because the import of
                // android.content.Context takes the simple name Context in this file. Shortening
                // it would bind to the Android class and the call would not compile.
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyPageSearch");

                // The key string goes out with the call, not the Java parameter name: isAllPermiss
                // is sent as strIsAllPermiss. Renaming a parameter leaves the request unchanged,
                // but editing a key string changes it.
                method.add("strIsAllPermiss",isAllPermiss);
                method.add("strCompanyID",strCompanyID);
                method.add("strType",strType);
                method.add("strNo",strNo);
                method.add("strName",strName);
                method.add("strPageSize",strPageSize);
                method.add("strCurrentPageIndex",strCurrentPageIndex);
                method.add("strPerCode",strPerCode);
                // Every helper passes Result.class to invoke, so all remote methods come back as
                // the same Result type.
                return method.invoke(Result.class);
            }
        }.execute();
    }

    /**
     * Adds one office supply item through OfficeSupplyAdd. Eight keys are sent, and strCompanyID
     * and strPerCode come last, as in the edit call below.
     */
    @Deprecated
    public static void addOfficeSupply(final String strType,final String strName,final String strCompnay,final String strFormat,final String strUnit,final String strPrice,final String strCompanyID,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyAdd");

                method.add("strType",strType);
                method.add("strName",strName);
                method.add("strCompnay",strCompnay);
                method.add("strFormat",strFormat);
                method.add("strUnit",strUnit);
                method.add("strPrice",strPrice);
                method.add("strCompanyID",strCompanyID);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Sends the same keys as addOfficeSupply, plus strID first, to OfficeSupplyEdit.
     */
    @Deprecated
    public static void modifyOfficeSupply(final String strID,final String strType,final String strName,final String strCompnay,final String strFormat,final String strUnit,final String strPrice,final String strCompanyID,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyEdit");

                method.add("strID",strID);
                method.add("strType",strType);
                method.add("strName",strName);
                method.add("strCompnay",strCompnay);
                method.add("strFormat",strFormat);
                method.add("strUnit",strUnit);
                method.add("strPrice",strPrice);
                method.add("strCompanyID",strCompanyID);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    @Deprecated
    public static void getOneOfficeSupply(final String strID,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method(" OfficeSupplyGetOne");

                method.add("strID",strID);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Adds an office supply type. strWarnCount is sent as a string, so the caller must format any
     * number before passing it.
     */
    @Deprecated
    public static void addOfficeSupplyType(final String strName,final String strWarnCount,final String strDesc,final String strCompanyID,final String strOperateMan,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyTypeAddType");

                method.add("strName",strName);
                method.add("strWarnCount",strWarnCount);
                method.add("strDesc",strDesc);
                method.add("strCompanyID",strCompanyID);
                method.add("strOperateMan",strOperateMan);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }

    /**
     * Sends the same keys as addOfficeSupplyType, plus strID first, to OfficeSupplyTypeEditType.
     */
    @Deprecated
    public static void modifyOfficeSupplyType(final String strID,final String strName,final String strWarnCount,final String strDesc,final String strCompanyID,final String strOperateMan,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyTypeEditType");

                method.add("strID",strID);
                method.add("strName",strName);
                method.add("strWarnCount",strWarnCount);
                method.add("strDesc",strDesc);
                method.add("strCompanyID",strCompanyID);
                method.add("strOperateMan",strOperateMan);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void modifyOfficeSupplyType(final String strID,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyTypeDelOne");

                method.add("strID",strID);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Fetches one office supply type by strID together with the caller's strPerCode.
     */
    @Deprecated
    public static void getOneOfficeSupplyTypeByID(final String strID,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyTypeGetOne");

                method.add("strID",strID);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }

    /**
     * Pages through office supply types filtered by name and description. strPageSize and
     * strCurrentPageIndex are strings and are sent unparsed.
     */
    @Deprecated
    public static void getListOfficeSupplyTypePage(final String isAllPermiss,final String strCompanyID,final String strName,final String strDesc,final String strPageSize,final String strCurrentPageIndex,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyTypePageSearch");

                method.add("strIsAllPermiss",isAllPermiss);
                method.add("strCompanyID",strCompanyID);
                method.add("strName",strName);
                method.add("strDesc",strDesc);
                method.add("strPageSize",strPageSize);
                method.add("strCurrentPageIndex",strCurrentPageIndex);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }

    /**
     * Records consumption by strConsumPerCode. The numbers and counts travel as two separate
     * strings, so the caller keeps their order in step.
     */
    @Deprecated
    public static void cunsumingOfficeSupply(final String strProNos,final String strProNums,final String strConsumPerCode,final String strOperateMan,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyConsuming");

                // The numbers and counts go out under strNos and strNums here.
                // addOfficeSupplyStoreIn sends values with the same parameter names under
                // strProNos and strProNums, so keep each key as written for its own remote method.
                method.add("strNos",strProNos);
                method.add("strNums",strProNums);
                method.add("strConsumPerCode",strConsumPerCode);
                method.add("strOperateMan",strOperateMan);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Pages consumption records for one consumer between strBegin and strEnd. The bounds are sent
     * as the caller formatted them.
     */
    @Deprecated
    public static void getListOfficeSupplyConsumingPage(final String isAllPermiss,final String strCompanyID,final String strConsumPerCode,final String strBegin,final String strEnd,final String strPageSize,final String strCurrentPageIndex,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyConsumingPageSearch");

                method.add("strIsAllPermiss",isAllPermiss);
                method.add("strCompanyID",strCompanyID);
                method.add("strConsumPerCode",strConsumPerCode);
                method.add("strBegin",strBegin);
                method.add("strEnd",strEnd);
                method.add("strPageSize",strPageSize);
                method.add("strCurrentPageIndex",strCurrentPageIndex);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Pages store-in records filtered by strvarOSSName and a strBegin and strEnd range.
     */
    @Deprecated
    public static void getListOfficeSupplyStoreInPage(final String isAllPermiss,final String strCompanyID,final String strvarOSSName,final String strBegin,final String strEnd,final String strPageSize,final String strCurrentPageIndex,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyStoreInPageSearch");

                method.add("strIsAllPermiss",isAllPermiss);
                method.add("strCompanyID",strCompanyID);
                method.add("strvarOSSName",strvarOSSName);
                method.add("strBegin",strBegin);
                method.add("strEnd",strEnd);
                method.add("strPageSize",strPageSize);
                method.add("strCurrentPageIndex",strCurrentPageIndex);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Stores supplies into a company. The numbers and counts are passed as two strings that the
     * caller keeps in step.
     */
    @Deprecated
    public static void addOfficeSupplyStoreIn(final String strCompanyID,final String strProNos,final String strProNums,final String strOperateMan,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyStoreIn");

                method.add("strCompanyID",strCompanyID);
                method.add("strProNos",strProNos);
                method.add("strProNums",strProNums);
                method.add("strOperateMan",strOperateMan);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Pages fixed asset types. The keys match the office supply type search, but the call goes to
     * FixedAssetTypePageSearch.
     */
    @Deprecated
    public static void getListOfAsseType(final String isAllPermiss,final String strCompanyID,final String strName,final String strDesc,final String strPageSize,final String strCurrentPageIndex,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FixedAssetTypePageSearch");

                method.add("strIsAllPermiss",isAllPermiss);
                method.add("strCompanyID",strCompanyID);
                method.add("strName",strName);
                method.add("strDesc",strDesc);
                method.add("strPageSize",strPageSize);
                method.add("strCurrentPageIndex",strCurrentPageIndex);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void getAllOfAsseType(final String isAllPermiss, final String strCompanyID, final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetAllFixedAssetType");

                method.add("strIsAllPermiss",isAllPermiss);
                method.add("strCompanyID",strCompanyID);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    @Deprecated
    public static void getAllListOfAsseType(final String isAllPermiss,final String strCompanyID,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                // This builds the same GetAllFixedAssetType call with the same three keys as
                // getAllOfAsseType, so both helpers send identical requests.
                Method method = com.velteto.xt.webservice.Context.instance().method("GetAllFixedAssetType");

                method.add("strIsAllPermiss",isAllPermiss);
                method.add("strCompanyID",strCompanyID);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Edits a fixed asset type with the same keys as modifyOfficeSupplyType, sent to
     * FixedAssetTypeEditType.
     */
    @Deprecated
    public static void modifyAsseType(final String strID,final String strName,final String strWarnCount,final String strDesc,final String strCompanyID,final String strOperateMan,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FixedAssetTypeEditType");

                method.add("strID",strID);
                method.add("strName",strName);
                method.add("strWarnCount",strWarnCount);
                method.add("strDesc",strDesc);
                method.add("strCompanyID",strCompanyID);
                method.add("strOperateMan",strOperateMan);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }






    /**
     * Updates a person's address, zip code and link phone through PersonnelUpdateLinkInfo. Unlike
     * most helpers here, it is not marked deprecated.
     */
    public static void modifyUserInfo(final String strPerCode,final String strAddress,final String strZipCode,final String strLinkPhone,CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("PersonnelUpdateLinkInfo");

                method.add("strPerCode",strPerCode);
                method.add("strAddress",strAddress);
                method.add("strZipCode",strZipCode);
                method.add("strLinkPhone",strLinkPhone);
                return method.invoke(Result.class);
            }
        }.execute();
    }

    /**
     * Pages the caller's own flow records by strFRName and a strStart and strEnd range.
     */
    @Deprecated
    public static void getMyFlowRecord(final String strPerCode,final String strFRName,final String strStart,final String strEnd,final String strPageSize,final String strPageIndex, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("SearchMyFlowRecord");

                method.add("strPerCode",strPerCode);
                method.add("strFRName",strFRName);
                method.add("strStart",strStart);
                method.add("strEnd",strEnd);
                // The record searches name the page key strPageIndex, while the office supply,
                // asset type and book type searches use strCurrentPageIndex. Moving a paging block
                // between the two groups means changing the key as well.
                method.add("strPageSize",strPageSize);
                method.add("strPageIndex",strPageIndex);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Pages read records by name, status, user, business type and a strStart and strEnd range. All
     * nine keys are added on every call, whatever their values, and this helper is not marked
     * deprecated.
     */
    public static void getMyReadRecord(final String strPerCode, final String strFRName, final String strStatus, final String strUserID, final String strBusinessType, final String strStart, final String strEnd, final String strPageSize, final String strPageIndex, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("SearchMyReadRecord");

                method.add("strPerCode",strPerCode);
                method.add("strFRName",strFRName);
                method.add("strStatus",strStatus);
                method.add("strUserID",strUserID);
                method.add("strBusinessType",strBusinessType);
                method.add("strStart",strStart);
                method.add("strEnd",strEnd);
                method.add("strPageSize",strPageSize);
                method.add("strPageIndex",strPageIndex);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Pages records of one company through AllRecord, with the same filters as getCompanyRecord.
     */
    @Deprecated
    public static void getAllRecord(final String strPerCode,final String strCompanyID,final String strFRName,final String strStart, final String strEnd, final String strPageSize, final String strPageIndex, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("AllRecord");

                method.add("strPerCode",strPerCode);
                method.add("strCompanyID",strCompanyID);
                method.add("strFRName",strFRName);
                method.add("strStart", strStart);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strPageIndex", strPageIndex);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Sends the same seven keys as getAllRecord, but to CompanyRecord.
     */
    @Deprecated
    public static void getCompanyRecord(final String strPerCode,final String strCompanyID,final String strFRName,final String strStart,final String strEnd,final String strPageSize,final String strPageIndex, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("CompanyRecord");

                method.add("strPerCode",strPerCode);
                method.add("strCompanyID",strCompanyID);
                method.add("strFRName",strFRName);
                method.add("strStart", strStart);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strPageIndex", strPageIndex);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Starts a flow record from a file path and detail text. Only the caller's code identifies the
     * owner, because no company id is sent.
     */
    @Deprecated
    public static void startFlowRecordAdd(final String strPerCode, final String strFilepath, final String strDetail, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FlowRecordAdd");

                method.add("strPerCode",strPerCode);
                method.add("strFilepath",strFilepath);
                method.add("strDetail",strDetail);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Pages FlowToDeal for strPositionID, filtered by flow name, real name and a strStart and
     * strEnd range.
     */
    @Deprecated
    public static void listFlowToDealRecord(final String strPerCode,final String strPositionID,final String strFRName,final String strRealName,final String strStart,final String strEnd,final String strPageSize,final String strPageIndex, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FlowToDeal");

                method.add("strPerCode",strPerCode);
                method.add("strPositionID",strPositionID);
                method.add("strFRName",strFRName);
                method.add("strRealName", strRealName);
                method.add("strStart", strStart);
                method.add("strEnd", strEnd);
                method.add("strPageSize", strPageSize);
                method.add("strPageIndex", strPageIndex);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Loads the flows of one company. Only the caller's code and strCompanyID are sent.
     */
    @Deprecated
    public static void LoadFlowByCompanyID(final String strPerCode,final String strCompanyID, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("LoadFlowByCompany");

                method.add("strPerCode",strPerCode);
                method.add("strCompanyID",strCompanyID);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Calls AllRecordInitPage with only strPerCode, without filters or paging.
     */
    @Deprecated
    public static void getAllRecordInitPage(final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("AllRecordInitPage");

                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }



    /**
     * Adds a book type by name and description. Unlike the office supply type add, no strCompanyID
     * is sent.
     */
    @Deprecated
    public static void addBookType(final String strName,final String strDesc,final String strOperateMan,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("BookTypeAddType");

                method.add("strName",strName);
                method.add("strDesc",strDesc);
                method.add("strOperateMan",strOperateMan);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Sends the same keys as addBookType, plus strID first, to BookTypeEditType.
     */
    @Deprecated
    public static void modifyBookType(final String strID,final String strName,final String strDesc,final String strOperateMan,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("BookTypeEditType");

                method.add("strID",strID);
                method.add("strName",strName);
                method.add("strDesc",strDesc);
                method.add("strOperateMan",strOperateMan);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Fetches one book type by strID with the caller's strPerCode.
     */
    @Deprecated
    public static void getBookTypeByID(final String strID,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("BookTypeGetOne");

                method.add("strID",strID);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Pages book types by name and description within strCompanyID.
     */
    @Deprecated
    public static void getListBookTypePage(final String isAllPermiss,final String strCompanyID,final String strName,final String strDesc,final String strPageSize,final String strCurrentPageIndex,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("BookTypePageSearch");

                method.add("isAllPermiss",isAllPermiss);
                method.add("strCompanyID",strCompanyID);
                method.add("strName",strName);
                method.add("strDesc",strDesc);
                method.add("strPageSize",strPageSize);
                method.add("strCurrentPageIndex",strCurrentPageIndex);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }



}
