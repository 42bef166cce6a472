package com.velteto.modle;

import android.content.Context;
import android.util.Log;

import com.velteto.entity.LogOnData;
import com.velteto.xt.webservice.Method;

/**
 * Static wrappers, one per server method. Each call builds a request named by a string, adds its
 * parameters as strings and returns the parsed Result from a new Task given the caller's callBack.
 * No state is kept between calls. Every method here except getPersonByDepartID is marked
 * deprecated.
 */
public class Api {

	
	
	
	
	@Deprecated
	
	public static void adjustEmployeeRecord(final String strPerCode,final String chrIsPermiss,final String strCompanyID, final String strRealName,
			final String strPagesize,final   String strPageindex,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				// The web-service Context is written with its full package name because the simple
				// name Context refers to the imported android.content.Context. Each call gets a
				// new Method from instance(), so no request object is shared between tasks.
				Method method = com.velteto.xt.webservice.Context.instance().method("AdjustPersonRecord");
				method.add("strPerCode", strPerCode);
				method.add("chrIsPermiss", chrIsPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strRealName", strRealName);
				// Only the two paging values are added with the extra flags false, true. The same
				// pairing appears in every str-paged list call here, so keep it when adding
				// another.
				method.add("strPagesize",strPagesize, false, true);
				method.add("strPageindex", strPageindex, false,true);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	@Deprecated
	
	public static void initJieDiaoEmployee(final String strAdminCode,final String strPerCode,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("BorrowPersonInit");
				method.add("strAdminCode", strAdminCode);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
	}
	
	
	@Deprecated
	
	public static void jieDiaoEmployee(final String strAdminCode,final String strUserName,final String strPerCode, final String strLong,
			final String strBorrowTime,final String strNewCom,final String strNewDep,final String strNewPos,final  String strReason,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("BorrowPerson");
				method.add("strAdminCode", strAdminCode);
				method.add("strUserName", strUserName);
				method.add("strPerCode", strPerCode);
				method.add("strLong", strLong);
				method.add("strBorrowTime", strBorrowTime);
				method.add("strNewCom", strNewCom);
				method.add("strNewDep", strNewDep);
				method.add("strNewPos", strNewPos);
				method.add("strReason", strReason);
				
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
	}
	
	@Deprecated
	
	public static void jieDiaoEmployeeRecord(final String strPerCode,final  String chrIsPermiss, final String strCompanyID, final String strRealName,
			final  String strPagesize,final String strPageindex,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("BorrowPersonRecord");
				method.add("strPerCode", strPerCode);
				method.add("chrIsPermiss", chrIsPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strRealName", strRealName);
				method.add("strPagesize",strPagesize, false, true);
				method.add("strPageindex", strPageindex, false,true);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
	}
	
	
	
	
	@Deprecated
	
	public static void upLoadImage(final String bytestr,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				// Uploads go through ImageInstance() instead of instance(). A new upload call must
				// use the same context to reach the same service.
				Method method = com.velteto.xt.webservice.Context.ImageInstance().method("FileUploadImage");
				// The upload payload is added with the flags true, false, the reverse of the
				// paging values elsewhere.
				method.add("bytestr", bytestr,true,false);
				// plainResponse() is set before invoke() so that it applies to the reply of this
				// request.
				method.plainResponse();
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	
	@Deprecated
	
	public static void upLoadDoc(final String bytestr,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				// The only difference from upLoadImage is the server method name, FileUpload
				// instead of FileUploadImage.
				Method method = com.velteto.xt.webservice.Context.ImageInstance().method("FileUpload");
				method.add("bytestr", bytestr,true,false);
				method.plainResponse();
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	@Deprecated
	public static void getAllCompany(final LogOnData logOnData,
			final CallBack callBack){

		new Task(callBack) {

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {

				Method method = com.velteto.xt.webservice.Context.instance().method("GetAllCompany");
				

				// The logOnData fields are read when the task body runs, not when getAllCompany is
				// called. Changes made to logOnData in between are therefore sent.
				method.add("chrIsPermiss", logOnData.chrIsPermiss);
				// The server key strCompanyID is filled from the intCompanyID field.
				method.add("strCompanyID", logOnData.intCompanyID);
				method.add("strPerCode", logOnData.varPerCode);
				
				com.velteto.entity.Result result = method.invoke(com.velteto.entity.Result.class);
				// The reply message is logged under the tag "Error" on every call, whatever the
				// outcome.
				Log.e("Error", result.strMsg);
				
				return result;
			}

		}.execute();
	}
	
	@Deprecated
	public static void getDepartByCompanyID(final String strCompanyID,final String strPerCode,
	final	CallBack callBack) {

		new Task(callBack) {

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {

				Method method = com.velteto.xt.webservice.Context.instance().method("GetDepartByCompanyID");

				method.add("strCompanyID", strCompanyID);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}

		}.execute();

	}
	
	
	
	@Deprecated
	public static void getPeopleByDepartID(final String strDepartID, final String strPerCode,
			final CallBack callBack) {
		new Task(callBack) {

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method(
						"GetPeopleByDepartID");
				method.add("strDepartID", strDepartID);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}

		}.execute();
	}
	
	
	
	
	/**
	 * Not deprecated, unlike getPeopleByDepartID. It takes the same two parameters and differs
	 * only in the server method name.
	 */
	public static void getPersonByDepartID(final String strDepartID, final String strPerCode,
			final CallBack callBack) {
		new Task(callBack) {

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method(
						"GetPersonByDepartID");
				method.add("strDepartID", strDepartID);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}

		}.execute();
	}
	
	
	@Deprecated
	public static void getPeopleByPositionID(final String strPositionID, final String strPerCode,
			final CallBack callBack) {
		new Task(callBack) {

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method(
						"GetPeopleByPositionID");
				method.add("strPositionID", strPositionID);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}

		}.execute();
	}
	
	
	@Deprecated

	public static void getPositionByDepartID(final String strDepartID,final String strPerCode,
			final CallBack callBack) {
		new Task(callBack) {

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method(
						"GetPositionByDepartID");
				method.add("strDepartID", strDepartID);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}

		}.execute();
	}
	
	
	@Deprecated
	
	public static void getContract(final String strPerCode,final String chrIsPermiss,final String strCompanyID, final String strRealName,
			final String strPagesize,final   String strPageindex,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("GetContract");
				method.add("strPerCode", strPerCode);
				method.add("chrIsPermiss", chrIsPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strRealName", strRealName);
				method.add("strPagesize",strPagesize, false, true);
				method.add("strPageindex", strPageindex, false,true);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	
	@Deprecated
	

	public static void addContract(final String strAdminCode, final String strUserName, final String strConCode,
			final String strPerCode, final String chrType, final String strSingTime,
			final String strTryBgTime, final String strTryEndTime, final String strUseTime, 
			final String strEndTime, final String strRemark, final String strUrl,
				final CallBack callBack) {
			new Task(callBack) {

				@Override
				protected com.velteto.entity.Result doInBackground(Void... params) {
					// All twelve values are Strings, so callers that swap two arguments still
					// compile. The order here only sets the keys, but callers must follow the
					// signature order.
					Method method = com.velteto.xt.webservice.Context.instance().method("AddContract");
					method.add("strAdminCode", strAdminCode);
					method.add("strUserName", strUserName);
					method.add("strConCode", strConCode);
					method.add("strPerCode", strPerCode);
					method.add("chrType", chrType);
					// Keys are sent exactly as written, so strSingTime must keep this spelling to
					// match the server's parameter name.
					method.add("strSingTime", strSingTime);
					method.add("strTryBgTime", strTryBgTime);
					method.add("strTryEndTime", strTryEndTime);
					method.add("strUseTime", strUseTime);
					method.add("strEndTime", strEndTime);
					method.add("strRemark", strRemark);
					method.add("strUrl", strUrl);
					return method.invoke(com.velteto.entity.Result.class);
				}

			}.execute();

		}

	/**
	 * 初始化需要修改的合同信息
	 * 
	 * */
	@Deprecated
	
	public static void initModifyContract(final String strAdminCode, final String strUserName, final String strConCode, final CallBack callBack) {
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("InitContractInfo");
				method.add("strAdminCode", strAdminCode);
				method.add("strUserName", strUserName);
				method.add("strConCode", strConCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
	}
	
	
	/**
	 * Takes the same parameters as addContract plus strRenewed, placed before strConCode in both
	 * the signature and the request.
	 */
	@Deprecated

	public static void modifyContract(final String strAdminCode,final String strUserName,final String strRenewed,final String strConCode,
			final String strPerCode,final String chrType,final String strSingTime,final String strTryBgTime,final String strTryEndTime,final String strUseTime,
			final String strEndTime,final String strRemark,final String strUrl,final CallBack callBack) {
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("EditContract");
				method.add("strAdminCode", strAdminCode);
				method.add("strUserName", strUserName);
				method.add("strRenewed", strRenewed);
				method.add("strConCode", strConCode);
				method.add("strPerCode", strPerCode);
				method.add("chrType", chrType);
				method.add("strSingTime", strSingTime);
				method.add("strTryBgTime", strTryBgTime);
				method.add("strTryEndTime", strTryEndTime);
				method.add("strUseTime", strUseTime);
				method.add("strEndTime", strEndTime);
				method.add("strRemark", strRemark);
				method.add("strUrl", strUrl);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	@Deprecated
	
	public static void initRenewContract(final String strAdminCode,final String strPerCode,final CallBack callBack) {
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("InitRenewContract");
				method.add("strAdminCode", strAdminCode);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
	}
	
	
	@Deprecated
	
	public static void getRenewList(final String strPerCode,final String chrIsPermiss,final String strCompanyID, final String strRealName,
			final String strPagesize,final   String strPageindex,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("GetMaturityList");
				method.add("strPerCode", strPerCode);
				method.add("chrIsPermiss", chrIsPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strRealName", strRealName);
				method.add("strPagesize",strPagesize, false, true);
				method.add("strPageindex", strPageindex, false,true);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	/**
	 * Unlike modifyContract, no person code or trial and signing times are sent. The contract is
	 * named only by strConCode.
	 */
	@Deprecated
	
	public static void renewContract(final String strAdminCode,final String strUserName,final String strRenewed,final String strConCode,
			final String chrType,final String strUseTime,final String strEndTime,final String strRemark,final String strUrl,final CallBack callBack) {
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("RenewContract");
				method.add("strAdminCode", strAdminCode);
				method.add("strUserName", strUserName);
				method.add("strRenewed", strRenewed);
				method.add("strConCode", strConCode);
				method.add("chrType", chrType);
				method.add("strUseTime", strUseTime);
				method.add("strEndTime", strEndTime);
				method.add("strRemark", strRemark);
				method.add("strUrl", strUrl);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	
	@Deprecated
	public static void getJiXiaoList(final String strPerCode,final String chrIsPermiss,final String strCompanyID, final String strRealName,
			final String strPagesize,final   String strPageindex,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("GetPerformance");
				method.add("strPerCode", strPerCode);
				method.add("chrIsPermiss", chrIsPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strRealName", strRealName);
				method.add("strPagesize",strPagesize, false, true);
				method.add("strPageindex", strPageindex, false,true);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	
	@Deprecated
	public static void addJiXiao(final String strAdminCode,final String strUserName,final String strPerCode,final String strType, 
			final String strCheck,final String strMny,final String strReason,final CallBack callBack) {
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("AddPerformance");
				method.add("strAdminCode", strAdminCode);
				method.add("strUserName", strUserName);
				method.add("strPerCode", strPerCode);
				method.add("strType", strType);
				method.add("strCheck", strCheck);
				method.add("strMny", strMny);
				method.add("strReason", strReason);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	@Deprecated
	public static void modifyJiXiao(final String strAdminCode,final String strUserName,final String strPerCode,final String strType, 
			final String strCheck,final String strMny,final String strReason,final CallBack callBack) {
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("EditPerformance");
				method.add("strAdminCode", strAdminCode);
				method.add("strUserName", strUserName);
				method.add("strPerCode", strPerCode);
				method.add("strType", strType);
				method.add("strCheck", strCheck);
				method.add("strMny", strMny);
				method.add("strReason", strReason);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	/**
	 * The record is named by strPerID, not strPerCode.
	 */
	@Deprecated
	public static void deleteJiXiao(final String strAdminCode,final String strPerID,final CallBack callBack) {
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("DeletePerforInfo");
				method.add("strAdminCode", strAdminCode);
				method.add("strPerID", strPerID);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	
	/**
	 * strMonth sits between strCompanyID and strRealName, so this signature does not line up with
	 * the other paged list calls. Callers passing positional strings must account for the shift.
	 */
	@Deprecated
	public static void getWorkAttendList(final String strPerCode,final String chrIsPermiss,final String strCompanyID,final String strMonth, final String strRealName,
			final String strPagesize,final   String strPageindex,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("GetWorkAttend");
				method.add("strPerCode", strPerCode);
				method.add("chrIsPermiss", chrIsPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strMonth", strMonth);
				method.add("strRealName", strRealName);
				method.add("strPagesize",strPagesize, false, true);
				method.add("strPageindex", strPageindex, false,true);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	
	/**
	 * The person is sent as strPerCode alongside strAdminCode, so the admin and the person whose
	 * month is listed are separate values.
	 */
	@Deprecated
	public static void getDetailAttendList(final String strAdminCode,final String strPerCode,final String strMonth,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("GetDailyAttend");
				method.add("strAdminCode", strAdminCode);
				method.add("strPerCode", strPerCode);
				method.add("strMonth", strMonth);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	@Deprecated
	public static void deleteAttend(final String strAdminCode,final String strMonth,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("DeleteAttend");
				method.add("strAdminCode", strAdminCode);
				method.add("strMonth", strMonth);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	
	/**
	 * Both strObjob and strOffjob are always sent, even when a caller passes only one of them.
	 */
	@Deprecated
	public static void addMarkUp(final String strAdminCode,final String strUserName,final String strPerCode,final String strBelong, 
			final String strType,final String strObjob,final String strOffjob,final String strTime,final CallBack callBack) {
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("AddMarkUp");
				method.add("strAdminCode", strAdminCode);
				method.add("strUserName", strUserName);
				method.add("strPerCode", strPerCode);
				method.add("strBelong", strBelong);
				method.add("strType", strType);
				method.add("strObjob", strObjob);
				method.add("strOffjob", strOffjob);
				method.add("strTime", strTime);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	@Deprecated
	public static void getScheduleList(final String varPerCode,final String dtmScheduleBegin,final String dtmScheduleEnd,final String strPagesize,
			final String strPageindex,final CallBack callBack) {
		
		
		// The schedule and plan calls use var-prefixed server keys. Their paging values are added
		// without the extra flags used by the str-paged calls.
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("ScheduleList");
				method.add("varPerCode", varPerCode);
				method.add("dtmScheduleBegin", dtmScheduleBegin);
				method.add("dtmScheduleEnd", dtmScheduleEnd);
				// The Java parameter strPagesize is sent under the key varPageSize. Only the
				// quoted key has to match the server.
				method.add("varPageSize", strPagesize);
				method.add("varPageIndex", strPageindex);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
		
	}
	
	@Deprecated
	public static void addSchedule(final String strPerCode,final String varContent,final String dtmSchedule,final CallBack callBack){
		
// strPerCode is sent under the key varPerCode, as in the other schedule calls.
new Task(callBack){


			
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				
				Method method = com.velteto.xt.webservice.Context.instance().method("ScheduleAdd");
				method.add("varPerCode", strPerCode);
				method.add("varContent", varContent);
				method.add("dtmSchedule", dtmSchedule);
				
				return method.invoke(com.velteto.entity.Result.class);
				
			}
			
		}.execute();
		
	}
	
	
	/**
	 * varSID picks the schedule entry to remove, together with the owner sent as varPerCode.
	 */
	@Deprecated
	public static void deleteSchedule(final String strPerCode,final String varSID,final CallBack callBack){
		new Task(callBack){


			
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				
				Method method = com.velteto.xt.webservice.Context.instance().method("ScheduleDelete");
				method.add("varPerCode", strPerCode);
				method.add("varSID", varSID);
				
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	/**
	 * Sends the full entry again, both varContent and dtmSchedule, along with varSID.
	 */
	@Deprecated 
	public static void modifySchedule(final String strPerCode,final String varSID,final String varContent,final String dtmSchedule,final CallBack callBack){
		
		new Task(callBack){


			
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				
				Method method = com.velteto.xt.webservice.Context.instance().method("ScheduleModify");
				method.add("varPerCode", strPerCode);
				method.add("varSID", varSID);
				method.add("varContent", varContent);
				method.add("dtmSchedule", dtmSchedule);
				
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	
	/**
	 * The paging parameters here are named varPageSize and strPageindex. Both are sent under
	 * var-prefixed keys.
	 */
	@Deprecated
	public static void getPlanList(final String strPerCode,final String chrPlanType,final String varTitle,final String dtmStartTime,
			final String dtmEndTime, final String varPageSize,  final String strPageindex,final CallBack callBack){
		new Task(callBack){


			
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				
				Method method = com.velteto.xt.webservice.Context.instance().method("PlanList");
				method.add("varPerCode", strPerCode);
				method.add("chrPlanType", chrPlanType);
				method.add("varTitle", varTitle);
				method.add("dtmStartTime", dtmStartTime);
				method.add("dtmEndTime", dtmEndTime);
				method.add("varPageSize", varPageSize);
				method.add("varPageIndex", strPageindex);
				
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
		
	}
	
}
