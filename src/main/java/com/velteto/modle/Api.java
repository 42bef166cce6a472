/*
 * Wraps each remote web-service operation in a static method. Each method builds a Method object
 * for a named operation, adds the caller's strings under the keys that operation takes, and
 * invokes it to get a com.velteto.entity.Result. Nearly every method does this inside
 * doInBackground of a new Task that is given the caller's CallBack and started with execute(), so
 * the static method returns at once. The two Result-returning overloads do the same work on the
 * caller's own thread. Login is the only method that writes shared state: it stores the raw
 * response in SharedPreferences and, on success, hands the log-on data to the instance() context
 * that most other calls build their Method from. Log-on, log-off, security lookup, forgotten
 * password and version calls go through forLogin instead, and the two uploads go through
 * ImageInstance().
 */
package com.velteto.modle;

import android.content.Context;
import android.util.Log;

import com.velteto.entity.LogOnData;
import com.velteto.entity.PlanDetailInfo;
import com.velteto.entity.Result;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.webservice.Method;

import java.util.List;

/**
 * Static helpers that start background tasks to call the web service.
 */
public class Api {

	/**
	 * Log tag constant; the two log calls in this class pass their own literal tags ("vidic" and
	 * "Error") rather than this one, so changing it does not affect their output.
	 */
	private static final String TAG = "lyz";
  /**
   * Holds the android Context passed to the most recent Login call. Login overwrites it on every
   * call, even when the log-on later fails. The Task inside Login reads its own final parameter,
   * not this field.
   */
  private static Context context;

  /**
   * Sends the person code to LoadPersonnelInfo and sets the pattern the rest of the class follows.
   * The parameters are final because the anonymous Task captures them. The method returns before
   * the request runs, and the Result reaches the caller only through the CallBack given to the
   * Task.
   */
  public static void LoadPersonnelInfo(final String strPerCode, CallBack cb) {
      // The Task is built and started in one expression, so the caller keeps no handle to it and
      // cannot cancel or query it from here.
      new Task(cb)
      {
          @Override
          protected com.velteto.entity.Result doInBackground(Void... params) {
              // The web-service Context is written with its full package name because
              // android.content.Context is imported under the short name. instance() supplies the
              // shared context that Login passes its authorization data to after a successful
              // log-on.
              Method m = com.velteto.xt.webservice.Context.instance().method("LoadPersonnelInfo");
              // Keys are the names the remote operation takes, not the Java parameter names.
              // Changing a key string changes what the server receives, yet the code still
              // compiles, so keys must be edited with care.
              m.add("strPerCode", strPerCode);
              // The fully qualified Result here and the imported Result in later methods are the
              // same class. The Class argument sets the type that invoke returns, which is also
              // the type the CallBack receives.
              return m.invoke(com.velteto.entity.Result.class);
          }
      }.execute();
  }
	
	/**
	 * Deprecated log-off call. It builds its Method from forLogin through NostrAuthorizationCode
	 * rather than forLogin.method or instance(), so it does not go through the context that holds
	 * the log-on data.
	 */
	@Deprecated
    public static void LogOff(final String strPerCode, CallBack cb) {
    	new Task(cb) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                
                Method m = com.velteto.xt.webservice.Context.forLogin.NostrAuthorizationCode("LogOff");
                m.add("strPerCode", strPerCode);
                return m.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }
    /**
     * Logs on with user name and password on a background Task. Inside doInBackground the steps
     * run in this order: build the LogOn Method from forLogin, add the credentials, invoke, save
     * m.respone under the preferences key LogOnData, and only when the Result reports success pass
     * its LogOnData to instance().
     */
    public static void Login(final Context context, final String strUserName, final String strPwd, CallBack cb) {
    	// Written on the calling thread before the Task starts, and overwritten by every Login
    	// call whether or not it succeeds.
    	Api.context=context;
    	new Task(cb) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                // The Java method is Login but the remote operation is LogOn. It uses forLogin
                // because the instance() context receives its authorization data only after this
                // call succeeds.
                Method m = com.velteto.xt.webservice.Context.forLogin.method("LogOn");
                m.add("strUserName", strUserName);
                m.add("strPwd", strPwd);
                m.add("strLogOnIP", "192.168.226.181");
                m.invoke(true);
                // This typed invoke produces the Result that the callback receives and that the
                // success check below reads.
                com.velteto.entity.Result result= m.invoke(com.velteto.entity.Result.class);
                // The context used here is the final Login parameter captured by the Task. The
                // write happens before the success check, so a failed log-on also replaces any
                // earlier LogOnData entry; code that reads this key should check the stored
                // content itself.
                SharedPreferencesUtil.put(context, "LogOnData", m.respone);
                // Only a successful Result updates the shared instance() context; after a failure
                // that context keeps whatever it held before, so calls made later through
                // instance() still use that earlier state.
                if(result.bSuccess){
                	com.velteto.xt.webservice.Context.instance().setAuthorizationCode(result.LogOnData);
                }
                // The same Result is returned on success and failure, so the callback sees failed
                // log-ons too and should check bSuccess itself.
                return result;
            }
        }.execute();
    }
    /**
     *	修改密码 
     */
    public static void modifyPwd(final String strPerCode, final String strOldPwd, 
    		final String strNewPwd, final String strSurePwd, CallBack cb) {
		// Sends the old, new and confirmation passwords to UpdatePwd as four plain parameters.
		// Nothing here compares the new and confirmation values, so any such check is left to the
		// caller or the server.
		new Task(cb) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method m = com.velteto.xt.webservice.Context.instance().method("UpdatePwd");
                m.add("strPerCode", strPerCode);
                m.add("strOldPwd", strOldPwd);
                m.add("strNewPwd", strNewPwd);
                m.add("strSurePwd", strSurePwd);
                return m.invoke(com.velteto.entity.Result.class);
               
            }
        }.execute();
    }
    /**
     * 添加密码保护
     */
    public static void addPwdProtected(final String strPerCode, final String strQuestion, final String strAnswer, CallBack cb) {
		// Adds a security question and answer for the person through SecurityAdd. The question and
		// answer go as plain strings under strQuestion and strAnswer, and the Result reaches the
		// caller through the CallBack, not as a return value.
		new Task(cb) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {

                Method m = com.velteto.xt.webservice.Context.instance().method("SecurityAdd");
                m.add("strPerCode", strPerCode);
                m.add("strQuestion", strQuestion);
                m.add("strAnswer", strAnswer);
                return m.invoke(com.velteto.entity.Result.class);
               
            }
        }.execute();
    }
    /**
     * 获取密码保护问题
     */
    public static void SearchSecurity(final String strPerCode, final String strUserName, CallBack callback) {
    	
    	// Looks up security questions for a person code and user name through the instance()
    	// context. LoadMySecrity further down fetches by user name alone, and through forLogin.
    	new Task(callback) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("SearchSecurity");
    			m.add("strPerCode", strPerCode);
    			m.add("strUserName", strUserName);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 删除密码保护
     */
    
    public static void deletePwdProtected(final String strPerCode, final String strSecID, CallBack cb) {
    	// Removes one security entry, chosen by strSecID, through SecurityDelete. The entry id and
    	// the person code are the only fields sent.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("SecurityDelete");
    			m.add("strPerCode", strPerCode);
    			m.add("strSecID", strSecID);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 修改密码保护
     */
    public static void modifyPwdProtected(final String strPerCode, final String strSecID, final String strAnswer, CallBack cb) {
    	// Edits a security entry through SecurityEdit. Only the entry id and a new answer are sent
    	// with the person code, so the question text of that entry is not part of this request.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("SecurityEdit");
    			m.add("strPerCode", strPerCode);
    			m.add("strSecID", strSecID);
    			m.add("strAnswer", strAnswer);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 修改系统私钥
     */
    public static void modifyPrivateKey(final String strPerCode, final String strOld, final String strNew, final String strSure, CallBack cb) {
    	// Changes the private key through UpdatePrivate with old, new and confirmation values. The
    	// request has the same shape as modifyPwd but uses the shorter keys strOld, strNew and
    	// strSure.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("UpdatePrivate");
    			m.add("strPerCode", strPerCode);
    			m.add("strOld", strOld);
    			m.add("strNew", strNew);
    			m.add("strSure", strSure);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    
    /**
     * 查看我的绩效
     */
    @Deprecated
    public static void myJiXiao(final String strPerCode, final String strPerfType, final String strStart, final String strEnd, 
    		final String strMin, final String strMax, final String strPageSize, final String strPageIndex, CallBack cb) {
    	// Deprecated paged query of the person's performance records through MyPerformance. Type,
    	// range, bounds and paging all go as strings the caller formats; for example a page size
    	// of ten is passed as "10".
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("MyPerformance");
    			m.add("strPerCode", strPerCode);
    			m.add("strPerfType", strPerfType);
    			m.add("strStart", strStart);
    			m.add("strEnd", strEnd);
    			m.add("strMin", strMin);
    			m.add("strMax", strMax);
    			m.add("strPageSize", strPageSize);
    			m.add("strPageIndex", strPageIndex);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 我的考勤
     */
    @Deprecated
    public static void myAttendance(final String strPerCode, CallBack cb) {
    	// Deprecated attendance query through MyAttendance. The person code is the only field
    	// sent, so no date range is part of this request.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("MyAttendance");
    			m.add("strPerCode", strPerCode);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 我的用车记录
     */
    @Deprecated
    public static void myCarUsed(final String strPerCode, final String strStart, final String strEnd, 
    		final String strPageSize, final String strPageIndex, CallBack cb) {
    	// Deprecated paged vehicle-use history through MyCarUsed. Start and end go as the caller's
    	// strings with no parsing or checking here.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("MyCarUsed");
    			m.add("strPerCode", strPerCode);
    			m.add("strStart", strStart);
    			m.add("strEnd", strEnd);
    			m.add("strPageSize", strPageSize);
    			m.add("strPageIndex", strPageIndex);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 查询我已经申领的办公用品
     */
    @Deprecated
    public static void myOfficeSupplyMyConsumingList(final String isAllPermiss, final String strCompanyID,
    		final String strConsumPerCode, final String strBegin, 
    		final String strEnd, final String strPageSize, final String strCurrentPageIndex, final String strPerCode, CallBack cb) {
    	// Deprecated paged office-supply consumption query through
    	// OfficeSupplyMyConsumingPageSearch. The permission flag goes out under isAllPermiss,
    	// while the other office-supply searches send strIsAllPermiss, so each key must stay as
    	// written for its own operation.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyMyConsumingPageSearch");
    			m.add("isAllPermiss", isAllPermiss);
    			m.add("strCompanyID", strCompanyID);
    			m.add("strConsumPerCode", strConsumPerCode);
    			m.add("strBegin", strBegin);
    			m.add("strEnd", strEnd);
    			m.add("strPageSize", strPageSize);
    			m.add("strCurrentPageIndex", strCurrentPageIndex);
    			m.add("strPerCode", strPerCode);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    
    /**
     * 我的事务列表
     */
    @Deprecated
    public static void myFlowRecordList(final String strPerCode, final String strFRName, 
    		final String strStatus, final String strUserID, final String strBusinessType,
    		final String strStart, final String strEnd, final String strPageSize, 
    		final String strPageIndex, CallBack cb) {
    	// Deprecated full-filter form of the SearchMyFlowRecord query. It sends status, user id
    	// and business type too, whereas getMyFlowRecord and SearchMyFlowRecord call the same
    	// operation with smaller key sets.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("SearchMyFlowRecord");
    			m.add("strPerCode", strPerCode);
    			m.add("strFRName", strFRName);
    			m.add("strStatus", strStatus);
    			m.add("strUserID", strUserID);
    			m.add("strBusinessType", strBusinessType);
    			
    			m.add("strStart", strStart);
    			m.add("strEnd", strEnd);
    			m.add("strPageSize", strPageSize);
    			m.add("strPageIndex", strPageIndex);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 我的固定资产借用
     */
    @Deprecated
    public static void MyBorrowFixed(final String strPerCode, CallBack cb) {
    	// Deprecated fixed-asset borrow list through MyBorrowFixed, keyed only by the person code.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("MyBorrowFixed");
    			m.add("strPerCode", strPerCode);
    			
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    
    /**
     * 新闻
     */
    @Deprecated
    public static void getNews(final String strPerCode, final String strUserName, 
    		final String strCommpany, final String strDepartId, final String strPositionID, 
    		final String varTitle, final String startTime, final String endTime,
    		final String chrStatus, final String strPageSize, final String strPageIndex, CallBack cb) {
    	// Deprecated paged news search through PageSearchNews. Every field except strPerCode uses
    	// the four-argument add with flags false and true. The same split recurs in the notice,
    	// picture-news and vehicle calls, so a new field on these operations should copy its
    	// neighbours' form.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("PageSearchNews");
    			m.add("strPerCode", strPerCode);
    			m.add("strUserName", strUserName, false, true);
    			m.add("strCommpany", strCommpany, false, true);
    			m.add("strDepartId", strDepartId, false, true);
    			m.add("strPositionID", strPositionID, false, true);
    			m.add("varTitle", varTitle, false, true);
    			
    			m.add("startTime", startTime, false, true);
    			m.add("endTime", endTime, false, true);
    			m.add("chrStatus", chrStatus, false, true);
    			m.add("strPageSize", strPageSize, false, true);
    			m.add("strPageIndex", strPageIndex, false, true);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * Blocking twin of the method above. It builds the same PageSearchNews request but invokes it
     * on the caller's own thread and returns the Result directly, with no Task or CallBack, so the
     * caller waits for the whole round trip.
     */
    @Deprecated
	public static com.velteto.entity.Result getNews(final String strPerCode,final String strUserName,
			final String strCommpany,final String strDepartId,final String strPositionID,
			final String varTitle, final String startTime,final String endTime,
			final String chrStatus,final String strPageSize,final String strPageIndex)
    {
    	Method m = com.velteto.xt.webservice.Context.instance().method("PageSearchNews");
		m.add("strPerCode", strPerCode);
		m.add("strUserName", strUserName, false, true);
		m.add("strCommpany", strCommpany, false, true);
		m.add("strDepartId", strDepartId, false, true);
		m.add("strPositionID", strPositionID, false, true);
		m.add("varTitle", varTitle, false, true);
		
		m.add("startTime", startTime, false, true);
		m.add("endTime", endTime, false, true);
		m.add("chrStatus", chrStatus, false, true);
		m.add("strPageSize", strPageSize, false, true);
		m.add("strPageIndex", strPageIndex, false, true);
    	// The Result is returned as invoke produced it; nothing here checks bSuccess.
    	return m.invoke(com.velteto.entity.Result.class);
    }
    
    /**
     * 新闻详细
     */
    @Deprecated
    public static void newDetail(final String strNID, final String strPerCode, CallBack cb) {
    	// Deprecated news detail fetch through Details. The news id goes through the flagged add
    	// and the person code through the plain one.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("Details");
    			m.add("strNID", strNID, false, true);
    			m.add("strPerCode", strPerCode);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 删除新闻
     */
    @Deprecated
    public static void newDeletel(final String strNID, final String strPerCode, CallBack cb) {
    	// Deprecated news deletion through the operation named just Delete, with the same two
    	// fields and add forms as newDetail.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("Delete");
    			m.add("strNID", strNID, false, true);
    			m.add("strPerCode", strPerCode);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 增加新闻
     */
    @Deprecated
    public static void newAdd(final String strTitle, final String strSendee, 
    		final String strSendeeVal, final String strContent, final String strPerCode,
    		final String strUserName, final String varAnnext, final String chrStatus, CallBack cb) {
    	// Deprecated news creation through NewsAdd. strSendee and strSendeeVal travel as two
    	// separate fields, and varAnnext and chrStatus go as given, so the caller formats them.
    	// Only strPerCode uses the plain add.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("NewsAdd");
    			m.add("strTitle", strTitle, false, true);
    			m.add("strSendee", strSendee, false, true);
    			m.add("strSendeeVal", strSendeeVal, false, true);
    			m.add("strContent", strContent, false, true);
    			m.add("strPerCode", strPerCode);
    			m.add("strUserName", strUserName, false, true);
    			m.add("varAnnext", varAnnext, false, true);
    			m.add("chrStatus", chrStatus, false, true);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 图片新闻
     */
    @Deprecated
    public static void getPictureNews(final String strPerCode, final String strUserName, 
    		final String strCommpany, final String strDepartId, final String strPositionID, 
    		final String varTitle, final String startTime, final String endTime,
    		final String chrStatus, final String strPageSize, final String strPageIndex, CallBack cb) {
    	// Deprecated paged picture-news search. It sends the same eleven fields with the same add
    	// forms as getNews, but to PageSearchPicNews.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("PageSearchPicNews");
    			m.add("strPerCode", strPerCode);
    			m.add("strUserName", strUserName, false, true);
    			m.add("strCommpany", strCommpany, false, true);
    			m.add("strDepartId", strDepartId, false, true);
    			m.add("strPositionID", strPositionID, false, true);
    			m.add("varTitle", varTitle, false, true);
    			m.add("startTime", startTime, false, true);
    			m.add("endTime", endTime, false, true);
    			m.add("chrStatus", chrStatus, false, true);
    			m.add("strPageSize", strPageSize, false, true);
    			m.add("strPageIndex", strPageIndex, false, true);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     *图片新闻详细
     */
    @Deprecated
    public static void poctureNewDetail(final String strNID, final String strPerCode, CallBack cb) {
    	// Deprecated picture-news detail through PicDetails, built like newDetail.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("PicDetails");
    			m.add("strNID", strNID, false, true);
    			m.add("strPerCode", strPerCode);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 删除图片新闻
     */
    @Deprecated
    public static void pivtureNewDeletel(final String strNID, final String strPerCode, CallBack cb) {
    	// Deprecated picture-news deletion through PicNewsDelete, built like newDeletel.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("PicNewsDelete");
    			m.add("strNID", strNID, false, true);
    			m.add("strPerCode", strPerCode);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 增加图片新闻
     */
    @Deprecated
    public static void pivtureNewAdd(final String strTitle, final String strSendee, 
    		final String strSendeeVal, final String strContent, final String strPerCode,
    		final String strUserName, final String varAnnext, final String chrStatus, 
    		final String strThemeImg, CallBack cb) {
    	// Deprecated picture-news creation through PicNewsAdd. It sends the eight newAdd fields
    	// plus strThemeImg, which goes through the flagged add like the other content fields.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("PicNewsAdd");
    			m.add("strTitle", strTitle, false, true);
    			m.add("strSendee", strSendee, false, true);
    			m.add("strSendeeVal", strSendeeVal, false, true);
    			m.add("strContent", strContent, false, true);
    			m.add("strPerCode", strPerCode);
    			m.add("strUserName", strUserName, false, true);
    			m.add("varAnnext", varAnnext, false, true);
    			m.add("chrStatus", chrStatus, false, true);
    			m.add("strThemeImg", strThemeImg, false, true);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 通知
     */
    @Deprecated
    public static void getNotice(final String strPerCode, final String strUserName, 
    		final String strCommpany, final String strDepartId, final String strPositionID, 
    		final String varTitle, final String startTime, final String endTime,
    		final String chrStatus, final String strPageSize, final String strPageIndex, CallBack cb) {
    	// Deprecated paged notice search through PageSearchNotice, with the same eleven fields and
    	// add forms as getNews.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("PageSearchNotice");
    			m.add("strPerCode", strPerCode);
    			m.add("strUserName", strUserName, false, true);
    			m.add("strCommpany", strCommpany, false, true);
    			m.add("strDepartId", strDepartId, false, true);
    			m.add("strPositionID", strPositionID, false, true);
    			m.add("varTitle", varTitle, false, true);
    			m.add("startTime", startTime, false, true);
    			m.add("endTime", endTime, false, true);
    			m.add("chrStatus", chrStatus, false, true);
    			m.add("strPageSize", strPageSize, false, true);
    			m.add("strPageIndex", strPageIndex, false, true);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 通知详情
     */
    @Deprecated
    public static void poctureNotice(final String strNID, final String strPerCode, CallBack cb) {
    	// Despite its name, this fetches a notice detail through NoticeDetails; it is built like
    	// newDetail.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("NoticeDetails");
    			m.add("strNID", strNID, false, true);
    			m.add("strPerCode", strPerCode);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 删除通知
     */
    @Deprecated
    public static void NoticeDeletel(final String strNID, final String strPerCode, CallBack cb) {
    	// Deprecated notice deletion through NoticeDelete, built like newDeletel.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("NoticeDelete");
    			m.add("strNID", strNID, false, true);
    			m.add("strPerCode", strPerCode);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
    /**
     * 增加通知
     */
    @Deprecated
    public static void NoticeAdd(final String strTitle, final String strSendee, 
    		final String strSendeeVal, final String strContent, final String strPerCode,
    		final String strUserName, final String varAnnext, final String chrStatus, CallBack cb) {
    	// Deprecated notice creation through NoticeAdd, with the same eight fields and add forms
    	// as newAdd.
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("NoticeAdd");
    			m.add("strTitle", strTitle, false, true);
    			m.add("strSendee", strSendee, false, true);
    			m.add("strSendeeVal", strSendeeVal, false, true);
    			m.add("strContent", strContent, false, true);
    			m.add("strPerCode", strPerCode);
    			m.add("strUserName", strUserName, false, true);
    			m.add("varAnnext", varAnnext, false, true);
    			m.add("chrStatus", chrStatus, false, true);
    			return m.invoke(com.velteto.entity.Result.class);
    		}
    	}.execute();
    }
	
	/**
     * 获取全部办公用品类别
     */
    @Deprecated
    public static void getAllOfficeSupplyType(final String strIsAllPermiss, final String strCompanyID,final String strPerCode,CallBack cb) {
    	// Deprecated fetch of office-supply categories through GetAllOfficeSupplyType. Unlike the
    	// paged searches, it sends no page size or index.
    	new Task(cb) {
			
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method m = com.velteto.xt.webservice.Context.instance().method("GetAllOfficeSupplyType");
				m.add("strIsAllPermiss", strIsAllPermiss);
				m.add("strCompanyID", strCompanyID);
				m.add("strPerCode", strPerCode);
				return m.invoke(com.velteto.entity.Result.class);
			}
		}.execute();
    }
    
    
    /**
     * 申领前初始化DDL
     * @param strIsAllPermiss 是否是全部权限
     * @param strCompanyID 企业编号
     * @param strPerCode 自编号
     */
    @Deprecated
    public static void initOfficeSupply(final String strIsAllPermiss,final String strCompanyID,final String strPerCode,CallBack cb){
    	// Sends the same three fields as getAllOfficeSupplyType, so the two requests differ only
    	// in the operation named, here OfficeSupplyInitDDL.
    	new Task(cb) {
			
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method m = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyInitDDL");
				m.add("strIsAllPermiss", strIsAllPermiss);
				m.add("strCompanyID", strCompanyID);
				m.add("strPerCode", strPerCode);
				return m.invoke(com.velteto.entity.Result.class);
			}
		}.execute();
    }
    /**
     * 根据分类获取办公用品列表
     * @param strTypeId  父分类ID
     * @param strPerCode 自编号
     */
    @Deprecated
    public static void getOfficeSupplyGetListByType(final String strTypeId,final String strPerCode,CallBack cb){
    	// Sends the parent category id under strTypeId to OfficeSupplyGetListByType.
    	new Task(cb) {
			
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method m = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyGetListByType");
				m.add("strTypeId", strTypeId);
				m.add("strPerCode", strPerCode);
				return m.invoke(com.velteto.entity.Result.class);
			}
		}.execute();
    }
   



    /**
     * get the office supply list data
     */
    @Deprecated
    public static void getOfficeSupplyList(final String isAllPermiss,final String strCompanyID,final String strType,final String strNo,final String strName,final String strPageSize,final String strCurrentPageIndex,final String strPerCode,CallBack callBack) {
        // Deprecated paged office-supply search through OfficeSupplyPageSearch. The Java parameter
        // isAllPermiss is sent under the key strIsAllPermiss, and the page index under
        // strCurrentPageIndex rather than strPageIndex.
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyPageSearch");

                method.add("strIsAllPermiss",isAllPermiss);
                method.add("strCompanyID",strCompanyID);
                method.add("strType",strType);
                method.add("strNo",strNo);
                method.add("strName",strName);
                method.add("strPageSize",strPageSize);
                method.add("strCurrentPageIndex",strCurrentPageIndex);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }

    /**
     * Deprecated supply-item creation through OfficeSupplyAdd. strCompnay and strCompanyID are two
     * distinct keys sent side by side, and the price goes as whatever string the caller supplies.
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
     * Deprecated supply-item edit through OfficeSupplyEdit. It sends the addOfficeSupply fields
     * with strID in front to pick the item.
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


    /**
     * Deprecated fetch of one supply item by id through OfficeSupplyGetOne.
     */
    @Deprecated
    public static void getOneOfficeSupply(final String strID,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyGetOne");

                method.add("strID",strID);
                method.add("strPerCode",strPerCode);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Deprecated supply-category creation through OfficeSupplyTypeAddType. strWarnCount goes as a
     * string, so a threshold of 5 is passed as "5".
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
     * Deprecated supply-category edit through OfficeSupplyTypeEditType. It sends the
     * addOfficeSupplyType fields with strID in front.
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

    /**
     * This two-argument overload shares the name modifyOfficeSupplyType but sends strID to
     * OfficeSupplyTypeDelOne. The argument count at the call site therefore decides whether a
     * category is edited or deleted.
     */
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
     * Deprecated fetch of one supply category by id through OfficeSupplyTypeGetOne.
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
     * Deprecated paged category search through OfficeSupplyTypePageSearch, filtered by name and
     * description, with isAllPermiss again sent as strIsAllPermiss.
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
     * Deprecated supply requisition through OfficeSupplyConsuming. The Java parameters strProNos
     * and strProNums go out under the shorter keys strNos and strNums, unlike
     * addOfficeSupplyStoreIn, which keeps the strPro prefix.
     */
    @Deprecated
    public static void cunsumingOfficeSupply(final String strProNos,final String strProNums,final String strConsumPerCode,final String strOperateMan,final String strPerCode, CallBack callBack){
        new Task(callBack){
            @Override protected Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("OfficeSupplyConsuming");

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
     * Deprecated paged requisition history through OfficeSupplyConsumingPageSearch. It takes the
     * same parameters as myOfficeSupplyMyConsumingList but calls a different operation and sends
     * the permission flag as strIsAllPermiss.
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
     * Deprecated paged stock-in history through OfficeSupplyStoreInPageSearch. The name filter is
     * sent under strvarOSSName, spelled exactly as the parameter.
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
     * Deprecated supply stock-in through OfficeSupplyStoreIn. Item numbers and quantities go under
     * strProNos and strProNums.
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
     * Deprecated paged fixed-asset category search through FixedAssetTypePageSearch, with the same
     * field set and key mapping as getListOfficeSupplyTypePage.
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

    /**
     * Deprecated fetch of fixed-asset categories through GetAllFixedAssetType, with no paging
     * fields.
     */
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


    /**
     * Sends exactly the same three fields to the same GetAllFixedAssetType operation as
     * getAllOfAsseType, so either name yields the same request.
     */
    @Deprecated
    public static void getAllListOfAsseType(final String isAllPermiss,final String strCompanyID,final String strPerCode, CallBack callBack){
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


    /**
     * Deprecated fixed-asset category edit through FixedAssetTypeEditType. Unlike
     * modifyFixedAssetType further down, it also sends strCompanyID.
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
     * Updates the person's address, zip code and phone through PersonnelUpdateLinkInfo. The
     * deprecated PersonnelUpdateLinkInfo method below builds the identical request.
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
     * Deprecated smaller SearchMyFlowRecord query by flow name, date range and page, with no
     * status filter.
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
                method.add("strPageSize",strPageSize);
                method.add("strPageIndex",strPageIndex);
                return method.invoke(Result.class);
            }
        }.execute();
    }


    /**
     * Paged query through SearchMyReadRecord. It sends the same nine keys that myFlowRecordList
     * sends to SearchMyFlowRecord.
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
     * Deprecated AllRecord query without a status field. The AllRecord method further down sends
     * the same keys plus strStatus.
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
     * Deprecated CompanyRecord query without a status field. CompanyRecord further down adds
     * strStatus to the same request.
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
     * Deprecated flow-record creation through FlowRecordAdd. The file path and detail string go as
     * given, with no checking here.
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
     * Deprecated pending-work query. It builds the same FlowToDeal request, with the same eight
     * keys, as the FlowToDeal method below.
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
     * Deprecated; the Java name ends in CompanyID but the operation called is LoadFlowByCompany.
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
     * Deprecated setup fetch through AllRecordInitPage. AllRecordInitPage below builds the
     * identical request.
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
     * Deprecated book-category creation through BookTypeAddType. Unlike the supply and asset
     * category calls, it sends no company id and no warning count.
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
     * Deprecated book-category edit through BookTypeEditType. It sends the addBookType fields with
     * strID in front.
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
     * Deprecated fetch of one book category by id through BookTypeGetOne.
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
     * Deprecated paged book-category search through BookTypePageSearch. Here the permission flag
     * keeps the key isAllPermiss instead of strIsAllPermiss.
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


	/*
	 * 获得权限范围内所有的图书类别分页信息
	 * 
	 * @param isAllPermiss 是否所有权限
	 * 
	 * @param strCompanyID 公司编号
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void getAllListBookTypePage(final String isAllPermiss,
			final String strCompanyID, final String strPerCode,CallBack callBack) {
		// Sends the flag under strIsAllPermiss to GetAllBookType. No paging fields are sent, even
		// though the method name ends in Page.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("GetAllBookType");
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();
	}

	/*
	 * 查询一种图书的信息
	 * 
	 * @param strTypeId 图书类型编号
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void getBookGetListByType(final String strTypeId,
			final String strPerCode,CallBack callBack) {
		// Sends the category id under strTypeId to BookGetListByType.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("BookGetListByType");
				method.add("strTypeId", strTypeId);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();
	}

	/*
	 * 描述：图书的入库
	 * 
	 * @param strCompanyID 公司编号
	 * 
	 * @param strTypes 图书类型
	 * 
	 * @param strBookNos 图书类别编号
	 * 
	 * @param strNames 图书名称
	 * 
	 * @param strFactorys 出版社
	 * 
	 * @param strNums 数量
	 * 
	 * @param strOperateMan 操作人
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void BookStoreIn(final String strCompanyID,
			final String strTypes, final String strBookNos,
			final String strNames, final String strFactorys,
			final String strNums, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		// The strFactorys argument is sent under the key strPublics; the other seven keys match
		// their parameter names.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("BookStoreIn");
				method.add("strCompanyID", strCompanyID);
				method.add("strTypes", strTypes);
				method.add("strBookNos", strBookNos);
				method.add("strNames", strNames);
				method.add("strPublics", strFactorys);
				method.add("strNums", strNums);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();
	}

	/*
	 * 描述：图书借用
	 * 
	 * @param strBorrowPerCode 借用人编号
	 * 
	 * @param strBegin 借用时间
	 * 
	 * @param strEnd 归还时间
	 * 
	 * @param strProNos 图书编号
	 * 
	 * @param strOperateMan 操作人
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void BookBorrow(final String strBorrowPerCode,
			final String strBegin, final String strEnd,
			final String strProNos, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		// Sends the borrower, date range, book numbers and operator to BookBorrow. The dates go as
		// the caller's strings and are not parsed here.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("BookBorrow");
				method.add("strBorrowPerCode", strBorrowPerCode);
				method.add("strBegin", strBegin);
				method.add("strEnd", strEnd);
				method.add("strProNos", strProNos);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();
	}

	/*
	 * 获取某类图书的借用列表
	 * 
	 * @param strCompanyID 公司编号
	 * 
	 * @param strBookNo 图书类别编号
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void getBookBorrowList(final String strCompanyID,
			final String strBookNo, final String strPerCode,CallBack callBack) {
		// Sends the company id and one book number, under strBookNo, to BookBorrowListByNo.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("BookBorrowListByNo");
				method.add("strCompanyID", strCompanyID);
				method.add("strBookNo", strBookNo);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/*
	 * 描述：获取所有图书 信息，分页显示
	 * 
	 * @param isAllPermiss 是否所有权限
	 * 
	 * @param strCompanyID 公司编号
	 * 
	 * @param strType 类型
	 * 
	 * @param strNo 编号
	 * 
	 * @param strName 名称
	 * 
	 * @param strPublic 出版社
	 * 
	 * @param strPageSize 每页大小
	 * 
	 * @param strCurrentPageIndex 当前页
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void getBookList(final String isAllPermiss,
			final String strCompanyID, final String strType,
			final String strNo, final String strName,
			final String strPublic, final String strPageSize,
			final String strCurrentPageIndex, final String strPerCode,CallBack callBack) {
		// Sends nine filters to BookListPageSearch, with isAllPermiss mapped to strIsAllPermiss
		// and the publisher under strPublic.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("BookListPageSearch");
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strType", strType);
				method.add("strNo", strNo);
				method.add("strName", strName);
				method.add("strPublic", strPublic);
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/*
	 * 描述：图书借用的搜索查询
	 * 
	 * @param isAllPermiss 是否所有权限
	 * 
	 * @param strCompanyID 公司编号
	 * 
	 * @param strStatus 状态
	 * 
	 * @param strName 名称
	 * 
	 * @param strBegin 开始时间
	 * 
	 * @param strEnd 结束时间
	 * 
	 * @param strPageSize 每页大小
	 * 
	 * @param strCurrentPageIndex 当前页
	 * 
	 * @param strPerCode 人员编号
	 */
	@Deprecated
	public static void searchBookBorrow(final String isAllPermiss,
			final String strCompanyID, final String strStatus,
			final String strName, final String strBegin,
			final String strEnd, final String strPageSize,
			final String strCurrentPageIndex, final String strPerCode,CallBack callBack) {
		// Builds the BookBorrowPageSearch request. It has the same key shape as the nine-argument
		// fixed-asset borrow search, borrowAssetDetail.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("BookBorrowPageSearch");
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

	/**
	 * 描述：添加固定资产类别信息
	 * 
	 * @param strName
	 *            资产名称
	 * @param strWarnCount
	 *            报警数量
	 * @param strDesc
	 *            描述
	 * @param strCompanyID
	 *            公司编号
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void addFixedAssetType(final String strName,
			final String strWarnCount, final String strDesc,
			final String strCompanyID, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		// Builds the FixedAssetTypeAddType request from six fields, with the warning count sent as
		// a string.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetTypeAddType");
				method.add("strName", strName);
				method.add("strWarnCount", strWarnCount);
				method.add("strDesc", strDesc);
				method.add("strCompanyID", strCompanyID);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：修改固定资产类别信息
	 * 
	 * @param strID
	 *            类别编号
	 * @param strName
	 *            类别名称
	 * @param strWarnCount
	 *            警告数量
	 * @param strDesc
	 *            描述
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void modifyFixedAssetType(final String strID,
			final String strName, final String strWarnCount,
			final String strDesc, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		// Sends to FixedAssetTypeEditType without strCompanyID, whereas modifyAsseType sends the
		// same operation with it.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetTypeEditType");
				method.add("strID", strID);
				method.add("strName", strName);
				method.add("strWarnCount", strWarnCount);
				method.add("strDesc", strDesc);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：获得权限范围内某个固定资产类别信息
	 * 
	 * @param strID
	 *            资产类别编号
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void getFixedAssetTypeByID(final String strID,
			final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetTypeGetOne");
				method.add("strID", strID);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：获得权限范围内全部版本的固定资产类别信息
	 * 
	 * @param isAllPermiss
	 *            是否有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strName
	 *            资产名称
	 * @param strDesc
	 *            描述
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void getListFixedAssetTypePage(
			final String isAllPermiss, final String strCompanyID,
			final String strName, final String strDesc,
			final String strPerCode,CallBack callBack) {
		// Sends these five fields, with the flag under isAllPermiss, to FixedAssetTypeEditType,
		// the same operation the category edit methods call.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetTypeEditType");
				method.add("isAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strName", strName);
				method.add("strDesc", strDesc);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：分页获得权限范围内的单个公司、公司下的全部版本的固定资产条目信息．
	 * 
	 * @param isAllPermiss
	 *            是否有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strType
	 *            固定资产类别
	 * @param strNo
	 *            固定资产编号
	 * @param strName
	 *            固定资产名称
	 * @param strBeginDate
	 *            开始时间
	 * @param strEndDate
	 *            结束时间
	 * @param strStatus
	 *            状态
	 * @param strPageSize
	 *            分页的每页长度
	 * @param strCurrentPageIndex
	 *            当前页
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void getListFixedAssetPage(
			final String isAllPermiss, final String strCompanyID,
			final String strType, final String strNo,
			final String strName, final String strBeginDate,
			final String strEndDate, final String strStatus,
			final String strPageSize, final String strCurrentPageIndex,
			final String strPerCode,CallBack callBack) {
		// Sends eleven keys to FixedAssetDetailsPageSearch. searchListAsset builds the identical
		// request.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsPageSearch");
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strType", strType);
				method.add("strNo", strNo);
				method.add("strName", strName);
				method.add("strBeginDate", strBeginDate);
				method.add("strEndDate", strEndDate);
				method.add("strStatus", strStatus);
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：根据strNo归还固定资产
	 * 
	 * @param strNo
	 *            固定资产编号
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void returnOrBorrowAsset(final String strNo,
			final String strPerCode,CallBack callBack) {
		// Sends strNo to FixedAssetBorrowBack. The operation and fields are the same as
		// retuenAsset, so the two names produce one request.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetBorrowBack");
				method.add("strNo", strNo);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：添加固定资产条目信息
	 * 
	 * @param strCompanyID
	 *            公司编号
	 * @param strType
	 *            类别
	 * @param strNo
	 *            固定资产编号
	 * @param strName
	 *            资产名称
	 * @param strFactory
	 *            生产厂家
	 * @param strPrice
	 *            资产价格
	 * @param strBuyTime
	 *            购买时间
	 * @param strGuaranteeTime
	 *            过保时间
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void addAsse(final String strCompanyID,
			final String strType, final String strNo,
			final String strName, final String strFactory,
			final String strPrice, final String strBuyTime,
			final String strGuaranteeTime, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		// Sends ten keys to FixedAssetDetailsAdd. addAsset calls the same operation with an extra
		// isAllPermiss field.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsAdd");
				method.add("strCompanyID", strCompanyID);
				method.add("strType", strType);
				method.add("strNo", strNo);
				method.add("strName", strName);
				method.add("strFactory", strFactory);
				method.add("strPrice", strPrice);
				method.add("strBuyTime", strBuyTime);
				method.add("strGuaranteeTime", strGuaranteeTime);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：根据strNo修改固定资产条目信息
	 * 
	 * @param strIsAllPermiss
	 *            是否有所有权限
	 * @param strType
	 *            资产类别
	 * @param strNo
	 *            资产编号
	 * @param strName
	 *            资产名称
	 * @param strFactory
	 *            生产厂家
	 * @param strPrice
	 *            资产价格
	 * @param strBuyTime
	 *            购买时间
	 * @param strGuaranteeTime
	 *            过保时间
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void modifyAsse(final String strIsAllPermiss,
			final String strType, final String strNo,
			final String strName, final String strFactory,
			final String strPrice, final String strBuyTime,
			final String strGuaranteeTime, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		// Sends to FixedAssetDetailsEdit with the flag under isAllPermiss and both dates through
		// the flagged add. modifyAsset sends the flag under strIsAllPermiss and the dates through
		// the plain add.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsEdit");
				method.add("isAllPermiss", strIsAllPermiss);
				method.add("strNo", strNo);
				method.add("strType", strType);
				method.add("strName", strName);
				method.add("strFactory", strFactory);
				method.add("strPrice", strPrice);
				method.add("strBuyTime", strBuyTime, false, true);
				method.add("strGuaranteeTime", strGuaranteeTime, false, true);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/***
	 * 描述：分页获得固定资产入库信息
	 * 
	 * @param isAllPermiss
	 *            是否具有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strNo
	 *            固定资产编号
	 * @param strBegin
	 *            开始时间
	 * @param strEnd
	 *            结束时间
	 * @param strPageSize
	 *            分页
	 * @param strCurrentPageIndex
	 *            当前页
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void getListFixedAssetStoreIn(
			final String isAllPermiss, final String strCompanyID,
			final String strNo, final String strBegin,
			final String strEnd, final String strPageSize,
			final String strCurrentPageIndex, final String strPerCode,CallBack callBack) {
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsStroeInPageSearch");
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strNo", strNo);
				method.add("strBegin", strBegin);
				// The end value goes out under strEndDate while the start keeps strBegin.
				// FixedAssetsInquiry and AssetStoreInSearch send the same key pair.
				method.add("strEndDate", strEnd);
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：分页获得权限范围内的多个公司的固定资产入库信息
	 * 
	 * @param isAllPermiss
	 *            是否具有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strNo
	 *            固定资产编号
	 * @param strBegin
	 *            开始时间
	 * @param strEnd
	 *            结束时间
	 * @param strPageSize
	 *            每页大小
	 * @param strCurrentPageIndex
	 *            第几页
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void FixedAssetsInquiry(final String isAllPermiss,
			final String strCompanyID, final String strNo,
			final String strBegin, final String strEnd,
			final String strPageSize, final String strCurrentPageIndex,
			final String strPerCode,CallBack callBack) {
		// Builds a request identical to getListFixedAssetStoreIn, including the strEndDate key for
		// the end value.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsStroeInPageSearch");
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strNo", strNo);
				method.add("strBegin", strBegin);
				method.add("strEndDate", strEnd);
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/***
	 * 描述：固定资产借出
	 * 
	 * @param strBorrowCompanyID
	 *            借用公司编号
	 * @param strDepartID
	 *            借用部门编号
	 * @param strBorrowPerCode
	 *            借用人编号
	 * @param strBegin
	 *            开始时间
	 * @param strEnd
	 *            结束时间
	 * @param strProNos
	 *            固定资产的编号
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void borrowAsset(final String strBorrowCompanyID,
			final String strDepartID, final String strBorrowPerCode,
			final String strBegin, final String strEnd,
			final String strProNos, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		// Sends to FixedAssetBorrow with the start under strBegin and the end under strEndDate.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetBorrow");
				method.add("strBorrowCompanyID", strBorrowCompanyID);
				method.add("strDepartID", strDepartID);
				method.add("strBorrowPerCode", strBorrowPerCode);
				method.add("strBegin", strBegin);
				method.add("strEndDate", strEnd);
				method.add("strProNos", strProNos);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：根据strNo归还固定资产
	 * 
	 * @param strNo
	 *            固定资产编号
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void retuenAsset(final String strNo,
			final String strPerCode,CallBack callBack) {
		// Builds the same FixedAssetBorrowBack request as returnOrBorrowAsset.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetBorrowBack");
				method.add("strNo", strNo);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：根据strBorrowID将某一个固定资产借用信息延迟
	 * 
	 * @param strBorrowID
	 *            借用单编号
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void borrowDelayAsset(final String strBorrowID,
			final String strPerCode,CallBack callBack) {
		// Sends the borrow-record id to FixedAssetBorrowDelay. No new end date is sent, unlike
		// BookBorrowDelay, which passes strDelayEndDate.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetBorrowDelay");
				method.add("strBorrowID", strBorrowID);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 根据strBorrowID获得固定资产借用信息
	 * 
	 * @param strBorrowID
	 *            借用单编号
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void borrowAssetDetail(final String strBorrowID,
			final String strPerCode,CallBack callBack) {
		// The two-argument overload fetches one borrow record from FixedAssetBorrowDetail. The
		// nine-argument overload of the same name runs a paged search instead.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetBorrowDetail");
				method.add("strBorrowID", strBorrowID);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();
	}

	/***
	 * 描述：借用搜索查询
	 * 
	 * @param isAllPermiss
	 *            是否具有所有权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strStatus
	 *            状态
	 * @param strName
	 *            按借用人搜索
	 * @param strBegin
	 *            开始时间
	 * @param strEnd
	 *            结束时间
	 * @param strPageSize
	 *            分页
	 * @param strCurrentPageIndex
	 *            当前页
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void borrowAssetDetail(final String isAllPermiss,
			final String strCompanyID, final String strStatus,
			final String strName, final String strBegin,
			final String strEnd, final String strPageSize,
			final String strCurrentPageIndex, final String strPerCode,CallBack callBack) {
		// This overload sends nine filters to FixedAssetBorrowPageSearch, with the end date under
		// strEnd rather than the strEndDate used by the store-in searches.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetBorrowPageSearch");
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

	/***
	 * 描述： 固定资产消耗
	 * 
	 * @param strBorrowPerCode
	 *            消耗人编号
	 * @param strNos
	 *            消耗固定资产编号
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void consumingAssetDetail(
			final String strBorrowPerCode, final String strNos,
			final String strOperateMan, final String strPerCode,CallBack callBack) {
		// Sends to FixedAssetConsuming. The consumer goes under strBorrowPerCode, the key the
		// borrow calls use for the borrower.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetConsuming");
				method.add("strBorrowPerCode", strBorrowPerCode);
				method.add("strNos", strNos);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：分页获得权限范围内所有固定资产消耗信息
	 * 
	 * @param isAllPermiss
	 *            是否具有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strBegin
	 *            开始时间
	 * @param strEnd
	 *            结束时间
	 * @param strPageSize
	 *            分页
	 * @param strCurrentPageIndex
	 *            当前页面
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void consumingAssetSarch(final String isAllPermiss,
			final String strCompanyID, final String strBegin,
			final String strEnd, final String strPageSize,
			final String strCurrentPageIndex, final String strPerCode,CallBack callBack) {
		// Sends to FixedAssetConsumingPageSearch with the flag under isAllPermiss.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetConsumingPageSearch");
				method.add("isAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strBegin", strBegin);
				method.add("strEnd", strEnd);
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 添加固定资产条目信息
	 * 
	 * @param isAllPermiss
	 *            是否具有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strType
	 *            类别
	 * @param strNo
	 *            固定资产编号
	 * @param strName
	 *            资产名称
	 * @param strFactory
	 *            生产厂家
	 * @param strPrice
	 *            资产价格
	 * @param strBuyTime
	 *            购买时间
	 * @param strGuaranteeTime
	 *            保证时间
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void addAsset(final String isAllPermiss,
			final String strCompanyID, final String strType,
			final String strNo, final String strName,
			final String strFactory, final String strPrice,
			final String strBuyTime, final String strGuaranteeTime,
			final String strOperateMan, final String strPerCode,CallBack callBack) {
		// Builds the same FixedAssetDetailsAdd request as addAsse plus an isAllPermiss field in
		// front.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsAdd");
				method.add("isAllPermiss", isAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strType", strType);
				method.add("strNo", strNo);
				method.add("strName", strName);
				method.add("strFactory", strFactory);
				method.add("strPrice", strPrice);
				method.add("strBuyTime", strBuyTime);
				method.add("strGuaranteeTime", strGuaranteeTime);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 描述：根据strNo修改固定资产条目信息
	 * 
	 * @param isAllPermiss
	 *            是否有所有权限
	 * @param strNo
	 *            资产编号
	 * @param strType
	 *            资产类别
	 * @param strName
	 *            资产名称
	 * @param strFactory
	 *            生产厂家
	 * @param strPrice
	 *            资产价格
	 * @param strBuyTime
	 *            购买时间
	 * @param strGuaranteeTime
	 *            过保时间
	 * @param strOperateMan
	 *            操作人
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void modifyAsset(final String isAllPermiss,
			final String strNo, final String strType,
			final String strName, final String strFactory,
			final String strPrice, final String strBuyTime,
			final String strGuaranteeTime, final String strOperateMan,
			final String strPerCode,CallBack callBack) {
		// Sends to FixedAssetDetailsEdit with strIsAllPermiss and both dates through the plain
		// add; compare modifyAsse, which differs in both.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsEdit");
				method.add("strIsAllPermiss", isAllPermiss);
				method.add("strNo", strNo);
				method.add("strType", strType);
				method.add("strName", strName);
				method.add("strFactory", strFactory);
				method.add("strPrice", strPrice);
				method.add("strBuyTime", strBuyTime);
				method.add("strGuaranteeTime", strGuaranteeTime);
				method.add("strOperateMan", strOperateMan);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 获得该编号下的固定资产详实信息
	 * 
	 * @param strNo
	 *            编号
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void getOneAsset(final String strNo,
			final String strPerCode,CallBack callBack) {
		// Sends the asset number to FixedAssetDetailsGetOne.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsGetOne");
				method.add("strNo", strNo);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}

	/**
	 * 获得固定资产条目信息
	 * 
	 * @param strIsAllPermiss
	 *            是否具有全部权限
	 * @param strCompanyID
	 *            公司编号
	 * @param strType
	 *            固定资产类别
	 * @param strNo
	 *            条目编号
	 * @param strName
	 *            资产名称
	 * @param strBeginDate
	 *            开始时间
	 * @param strEndDate
	 *            结束时间
	 * @param strStatus
	 *            状态
	 * @param strPageSize
	 *            分页
	 * @param strCurrentPageIndex
	 *            当前页
	 * @param strPerCode
	 *            人员编号
	 */
	@Deprecated
	public static void searchListAsset(final String strIsAllPermiss,
			final String strCompanyID, final String strType,
			final String strNo, final String strName,
			final String strBeginDate, final String strEndDate,
			final String strStatus, final String strPageSize,
			final String strCurrentPageIndex, final String strPerCode,CallBack callBack) {
		// Builds the same FixedAssetDetailsPageSearch request as getListFixedAssetPage.
		new Task(callBack) {
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context
						.instance()
						.method("FixedAssetDetailsPageSearch");
				method.add("strIsAllPermiss", strIsAllPermiss);
				method.add("strCompanyID", strCompanyID);
				method.add("strType", strType);
				method.add("strNo", strNo);
				method.add("strName", strName);
				method.add("strBeginDate", strBeginDate);
				method.add("strEndDate", strEndDate);
				method.add("strStatus", strStatus);
				method.add("strPageSize", strPageSize);
				method.add("strCurrentPageIndex", strCurrentPageIndex);
				method.add("strPerCode", strPerCode);
				return method.invoke(com.velteto.entity.Result.class);
			}
		}.execute();

	}


    // 资产入库登记
    @Deprecated
    public static void AssetStoreIn(final String strCompanyID, final String strTypes, final String strNos, final String strNames,
            final String strFactorys, final String strProPrices, final String strProBuyTimes, final String strProGuaranteeTimes,
            final String strOperateMan, final String strPerCode, CallBack callBackr) {
        // Registers a batch of assets through FixedAssetDetailsStoreIn. The per-item keys are
        // plural, unlike the single-asset FixedAssetDetailsAdd keys. The CallBack parameter here
        // is named callBackr but is used like the others.
        new Task(callBackr) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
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
        // Same request as getListFixedAssetStoreIn. Its parameters are not declared final; the
        // anonymous Task can capture them only because none is reassigned in the method.
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FixedAssetDetailsStroeInPageSearch");
                method.add("strIsAllPermiss", strIsAllPermiss); //是否有权限查看全部标识(Y/N)
                method.add("strCompanyID", strCompanyID);
                method.add("strNo", strNo); //编号
                method.add("strBegin", strBegin);
                method.add("strEndDate", strEnd);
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
        // Sends a repair request to FixedAssetRepair. The nine-argument overload of the same name
        // searches repair records instead.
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
        // Sends the asset number to FixedAssetRepairBack.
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
        // Sends nine filters to FixedAssetRepairPageSearch, shaped like the borrow search.
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FixedAssetRepairPageSearch");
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
        // Sends to FixedAssetRepairScrap. The asset is chosen by the repair-record id strRepairID,
        // not by asset number, and the operator goes under strOpterMan.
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
     * Paged staff list through GetStaff. Page size and index use the flagged add and are spelled
     * strPagesize and strPageindex, unlike the strPageSize keys elsewhere.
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
                method.add("strPagesize", strPagesize, false, true);
                method.add("strPageindex", strPageindex, false, true);

                return method.invoke(com.velteto.entity.Result.class);

            }

        }.execute();

    }

    /**
     * Blocking twin of getAllEmployee. It builds the same GetStaff request but invokes it on the
     * caller's thread, with no Task or CallBack.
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
        // The info-level entry is written after invoke returns and before the Result is handed
        // back, whatever the outcome.
        Log.i("vidic", "getAllEmployee");
        return result;

    }

    /**
     * Fetches one staff record through GetStaffInfo. strIsEdit is passed through as given.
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
     * Locks a staff account through HumanPersonnelLock. strPerCode is sent alongside the
     * administrator fields strAdminCode and strAdminUserName.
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
     * Resets a staff password through HumanResetPWD. strType is the only field beyond the three
     * that lockEmployee sends.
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

    /**
     * Sends the same three fields as lockEmployee to HumanTurnover.
     */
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
     * Sends all 38 parameters to HumanAdd. strAdminCode, strAdminUserName, strUserName, strNum and
     * strIdentity go through the plain add, and every other field through the flagged add; keep
     * that split when fields change.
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
     * Sends the employeeAdd fields plus strPerCode, 39 in all, to HumanEdit. strPerCode joins the
     * plain-add group.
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

    /**
     * Fetches dictionary entries for one strDTS value through GetDicListByDTS.
     */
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
     * Paged list through GetResignRecovery, with the same six fields and add forms as the GetStaff
     * call.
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
     * Sends the same field set as getResignRecovery to GetResignation.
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

    /**
     * Sends the lockEmployee field set to HumanRecovery.
     */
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

    /**
     * Sends the lockEmployee field set to HumanTrunOverSure, with the operation name spelled as
     * written.
     */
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

    /**
     * Sends the lockEmployee field set to HumanReJoin.
     */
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
        // Fetches data through AdjustPosInit, sending the administrator code and the person code.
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
        // Submits a position change through AdjustPos. strIsSalary and strAdjustTime pass through
        // as the caller's strings.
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
        // Paged history through AdjustPosRecord, with the GetStaff six-field set.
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
        // Fetches data through AdjustPersonInit, with the same two fields as initAdjustZhiWeiInit.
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
        // Submits a company and department change through AdjustPerson. Compared with
        // adjustZhiWei, it adds strNewCom and drops strIsSalary.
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


	
	
	
	
	/**
	 * Paged history through AdjustPersonRecord, with the GetStaff six-field set. The CallBack here
	 * is declared final, which changes nothing, since the Task takes it in its constructor.
	 */
	@Deprecated
	
	public static void adjustEmployeeRecord(final String strPerCode,final String chrIsPermiss,final String strCompanyID, final String strRealName,
			final String strPagesize,final   String strPageindex,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("AdjustPersonRecord");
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
	 * Fetches data through BorrowPersonInit, with the same two fields as the other init calls.
	 */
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
	
	
	/**
	 * Submits through BorrowPerson. Beyond the adjustEmployee fields it adds strLong, and it uses
	 * strBorrowTime in place of strAdjustTime.
	 */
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
	
	/**
	 * Paged history through BorrowPersonRecord, with the GetStaff six-field set.
	 */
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
	
	
	
	
	/**
	 * Uploads through FileUploadImage on the ImageInstance() context rather than instance(). The
	 * payload goes through add with flags true and false, the reverse of the flagged form used
	 * elsewhere.
	 */
	@Deprecated
	
	public static void upLoadImage(final String bytestr,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.ImageInstance().method("FileUploadImage");
				method.add("bytestr", bytestr,true,false);
				// Set after the parameter is added and before invoke, so it applies to this call's
				// response.
				method.plainResponse();
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	
	/**
	 * Same steps as upLoadImage but calls FileUpload; the flag pair and the plainResponse ordering
	 * are the same.
	 */
	@Deprecated
	
	public static void upLoadDoc(final String bytestr,final CallBack callBack){
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.ImageInstance().method("FileUpload");
				method.add("bytestr", bytestr,true,false);
				method.plainResponse();
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
	}
	
	
	/**
	 * Reads three fields of logOnData inside doInBackground, so logOnData must be non-null when
	 * the Task runs. intCompanyID is sent under strCompanyID, and varPerCode under strPerCode.
	 */
	@Deprecated
	public static void getAllCompany(final LogOnData logOnData,
			final CallBack callBack){

		new Task(callBack) {

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {

				Method method = com.velteto.xt.webservice.Context.instance().method("GetAllCompany");
				

				method.add("chrIsPermiss", logOnData.chrIsPermiss);
				method.add("strCompanyID", logOnData.intCompanyID);
				method.add("strPerCode", logOnData.varPerCode);
				
				com.velteto.entity.Result result = method.invoke(com.velteto.entity.Result.class);
				// Every call writes the Result message at error level under the tag "Error",
				// whether or not the call succeeded.
				Log.e("Error", result.strMsg);
				
				return result;
			}

		}.execute();
	}
	
	/**
	 * Fetches the departments of one company through GetDepartByCompanyID.
	 */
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
	
	
	
	/**
	 * Fetches people in one department through GetPeopleByDepartID. getPersonByDepartID sends the
	 * same fields to GetPersonByDepartID.
	 */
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
	 * Non-deprecated counterpart of getPeopleByDepartID that calls GetPersonByDepartID.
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
	
	
	/**
	 * Fetches people by position through GetPeopleByPositionID.
	 */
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
	
	
	/**
	 * Fetches the positions of one department through GetPositionByDepartID.
	 */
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
	
	
	/**
	 * Paged contract list through GetContract, with the GetStaff six-field set.
	 */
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
	
	
	
	/**
	 * Creates a contract through AddContract. All twelve fields use the plain add, unlike the
	 * staff forms, and strSingTime is keyed as spelled.
	 */
	@Deprecated
	

	public static void addContract(final String strAdminCode, final String strUserName, final String strConCode,
			final String strPerCode, final String chrType, final String strSingTime,
			final String strTryBgTime, final String strTryEndTime, final String strUseTime, 
			final String strEndTime, final String strRemark, final String strUrl,
				final CallBack callBack) {
			new Task(callBack) {

				@Override
				protected com.velteto.entity.Result doInBackground(Void... params) {
					Method method = com.velteto.xt.webservice.Context.instance().method("AddContract");
					method.add("strAdminCode", strAdminCode);
					method.add("strUserName", strUserName);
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

	/**
	 * 初始化需要修改的合同信息
	 * 
	 * */
	@Deprecated
	
	public static void initModifyContract(final String strAdminCode, final String strUserName, final String strConCode, final CallBack callBack) {
		// Loads one contract through InitContractInfo, chosen by strConCode.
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
	 * Edits a contract through EditContract. It sends the addContract fields plus strRenewed after
	 * strUserName.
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
	
	/**
	 * Loads data for one person through InitRenewContract.
	 */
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
	
	
	/**
	 * Despite the method name, the operation called is GetMaturityList, with the GetStaff
	 * six-field set.
	 */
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
	 * Renews through RenewContract. It sends a subset of modifyContract's fields, without
	 * strPerCode and without the signing and trial dates.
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
	
	
	
	/**
	 * Paged list through GetPerformance, with the GetStaff six-field set.
	 */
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
	
	
	
	/**
	 * Creates an entry through AddPerformance. strMny passes as a string, so an amount of 200 is
	 * sent as "200".
	 */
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
	
	
	/**
	 * Sends the same seven fields as addJiXiao to EditPerformance. No separate entry id is among
	 * them, unlike deleteJiXiao's strPerID.
	 */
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
	 * Deletes one entry by strPerID through DeletePerforInfo.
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
	 * Paged monthly list through GetWorkAttend. It sends the GetStaff fields plus strMonth.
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
	 * Fetches one person's entries for one month through GetDailyAttend.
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
	
	
	/**
	 * Deletes a month's data through DeleteAttend. Only the administrator code and the month are
	 * sent, with no person code.
	 */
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
	 * Adds an entry through AddMarkUp; strObjob and strOffjob keep their spelling as keys.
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
	
	/**
	 * Paged list through ScheduleList. This group uses var-prefixed keys, so strPagesize and
	 * strPageindex go out as varPageSize and varPageIndex.
	 */
	@Deprecated
	public static void getScheduleList(final String varPerCode,final String dtmScheduleBegin,final String dtmScheduleEnd,final String strPagesize,
			final String strPageindex,final CallBack callBack) {
		
		
		new Task(callBack){

			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				Method method = com.velteto.xt.webservice.Context.instance().method("ScheduleList");
				method.add("varPerCode", varPerCode);
				method.add("dtmScheduleBegin", dtmScheduleBegin);
				method.add("dtmScheduleEnd", dtmScheduleEnd);
				method.add("varPageSize", strPagesize);
				method.add("varPageIndex", strPageindex);
				return method.invoke(com.velteto.entity.Result.class);
			}
			
		}.execute();
		
		
	}
	
	/**
	 * Adds an entry through ScheduleAdd; the person code goes under varPerCode, not strPerCode.
	 */
	@Deprecated
	public static void addSchedule(final String strPerCode,final String varContent,final String dtmSchedule,final CallBack callBack){
		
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
	 * Deletes one entry by varSID through ScheduleDelete.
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
	 * Edits one entry through ScheduleModify. It sends deleteSchedule's fields plus new content
	 * and time.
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
	 * Paged list through PlanList. strPageindex is sent as varPageIndex, while varPageSize keeps
	 * its own name.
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


    // 计划管理
    @Deprecated
    public static void getPlanDetail(String strPerCode, String varPID, CallBack callBack) {
        // Fetches one plan by varPID through PlanDetailByPID. Like the later methods, its
        // parameters are not final; this compiles because none is reassigned before the Task
        // captures it.
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("PlanDetailByPID");
                method.add("varPerCode", strPerCode);
                method.add("varPID", varPID);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void addPlan(String strPerCode, String chrPlanType,
                               String varTitle, List<PlanDetailInfo> varPlanDetail, CallBack callBack) {
        // Creates a plan through PlanAdd. The detail list is the one value here passed through
        // addObj instead of add, so its encoding is left to Method.
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("PlanAdd");
                method.add("varPerCode", strPerCode);
                method.add("chrPlanType", chrPlanType);
                method.add("varTitle", varTitle);
                method.addObj("varPlanDetail", varPlanDetail);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    @Deprecated
    public static void modifyPlan(String strPerCode, String varPID, String chrPlanType,
                                  String varTitle, List<PlanDetailInfo> varPlanDetail, CallBack callBack) {
        // Edits a plan through PlanModify. varPID picks the plan, and the detail list goes through
        // the same addObj path as in addPlan.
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
        // Deletes a plan by varPID through PlanDelete.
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
        // Paged list through WorkSummaryList, with var-prefixed paging keys.
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("WorkSummaryList");
                method.add("varPerCode", varPerCode);
                method.add("chrWSType", chrWSType);
                method.add("dtmStartTime", dtmStartTime);
                method.add("dtmEndTime", dtmEndTime);
                method.add("varPageSize", varPageSize);
                method.add("varPageIndex", varPageIndex);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }


    /**
     * Fetches one summary by varWSID through WorkSummaryByWSID.
     */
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

    /**
     * Creates a summary through WorkSummaryAdd; the text goes under nvrSummary.
     */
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

    /**
     * Deletes one summary by varWSID through WorkSummaryDelete.
     */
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

    /**
     * Edits a summary through WorkSummaryModify. It sends WorkSummaryAdd's fields plus varWSID.
     */
    @Deprecated
    public static void WorkSummaryModify(String strPerCode, String varWSID, String chrWSType,
                                         String nvrSummary, String dtmStartTime, String dtmEndTime, CallBack callBack) {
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
        // Paged vehicle search through PageSearchCar; strPerCode alone uses the plain add.
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("PageSearchCar");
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

    /**
     * Paged use history for one vehicle through GetCarUseRecord.
     */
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

    /**
     * Adds a vehicle through CarAdd. The key here is strUserName, while the searches send
     * strPerName.
     */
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
     * Updates a vehicle through CarUpdate. It sends addCar's fields with strCID first.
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
                // The strCID argument goes out under the key strCarID.
                Method method = com.velteto.xt.webservice.Context.instance().method("UseCar");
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

    /**
     * Paged driver search through SelectDriver. The strPerName argument is sent under the key
     * strUserName.
     */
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
                method.add("strUserName", strPerName, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();

    }

    /**
     * Paged driver list through PageSearchDriver. It sends selectDriver's fields plus chrStatus,
     * with the same strUserName mapping.
     */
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

    /**
     * Adds a driver through DriverAdd; here strPerName keeps its own key.
     */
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

    /**
     * Updates a driver through DriverUpdate. It sends addDriver's fields with strDriverID first.
     */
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

    /**
     * Fetches a flow record through RecordDetail without setting isSpe, unlike the deprecated
     * RecordDetail method below.
     */
    public static void getExamineByFRCode(String strPerCode, String strFRCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("RecordDetail");
                method.add("strPerCode", strPerCode);
                method.add("strFRCode", strFRCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Fetches through ReadForPhone via instance(). The ReadForPhone method at the end sends the
     * same fields through the instance field.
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
     * Fetches through ReadPhonePerm; the deprecated ReadPhonePerm method builds the identical
     * request.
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
     * Pending-work query through FlowToDeal, with the same eight keys as listFlowToDealRecord.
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
     * CompanyRecord query with a status filter; getCompanyRecord sends the same keys without it.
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

    /**
     * AllRecord query with a status filter; getAllRecord sends the same keys without it.
     */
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
     * Extended AllRecordY query with fourteen keys, adding business type, strBDID, strSystem,
     * strArea and strCompany.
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

    /**
     * Builds the same AllRecordInitPage request as getAllRecordInitPage.
     */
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
     * Approves through FlowRecordAuditPass with the private key and a remark; the key travels as a
     * plain parameter like the others.
     */
    public static void FlowRecordAuditPass(String strPerCode, String strFRCode,
                                           String strPrivateKey, String strRemark, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... voids) {
                Method method = com.velteto.xt.webservice.Context.instance().method("FlowRecordAuditPass");
                method.add("strPerCode", strPerCode);
                method.add("strFRCode", strFRCode);
                method.add("strPrivateKey", strPrivateKey);
                method.add("strRemark", strRemark);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Sends the same four fields as FlowRecordAuditPass to FlowRecordAuditNoPass.
     */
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

    /**
     * Sends the same four fields again to FlowRecordBackToPrevStep.
     */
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


    /**
     * Builds the same RecordDetail request as getExamineByFRCode, but raises isSpe on the Method
     * for the invoke.
     */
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
                com.velteto.entity.Result result = method.invoke(com.velteto.entity.Result.class);
                // Cleared once invoke returns. If invoke throws, this line is not reached and the
                // flag stays set on this Method object.
                method.isSpe = false;
                return result;
            }
        }.execute();
    }

    /**
     * Fetches handling detail through RecordDealDetail.
     */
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


    /**
     * SearchMyFlowRecord query with a status filter but no user id or business type.
     */
    public static void SearchMyFlowRecord(String strPerCode, String strFRName, String strStatus, String strStart,
                                          String strEnd, String strPageSize, final String strPageIndex, CallBack callBack) {
        new Task(callBack) {

            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("SearchMyFlowRecord");
                method.add("strPerCode", strPerCode);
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
     * Extended CompanyRecordY query with thirteen keys; unlike AllRecordY it has no strArea or
     * strCompany.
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
     * Department query through DepartFlowRecord. Some parameters are final and some are not, which
     * makes no difference, since none is reassigned.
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
     * DepartFlowRecordK adds strUserID to DepartFlowRecord's keys.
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
     * DepartFlowRecordY adds strBusinessType to DepartFlowRecordK's keys.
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

    /**
     * Handled-work query through FlowDealed. It sends FlowToDeal's keys plus strStatus.
     */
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
     * Extended FlowDealedY query with fifteen keys.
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
     * Sends one flow record code, strFRCode, to FlowRecordCancel.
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
     * Extended FlowToDealY query; its keys are FlowDealedY's keys minus strStatus.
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

    /**
     * Builds the same PersonnelUpdateLinkInfo request as modifyUserInfo.
     */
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
     * Paged list through GetStaffCare. Unlike getAllEmployee, it sends the paging fields through
     * the plain add.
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
                method.add("strPagesize", strPagesize);
                method.add("strPageindex", strPageindex);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Loads areas through LoadArea.
     */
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
     * Loads sub-companies through LoadSubCom for one area id, strAreaID.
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

    /**
     * Loads business types through GetBusinessType.
     */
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
     * Loads details for one business type, keyed strBusType, through GetBusinessDetails.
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
     * SearchMyFlowRecordK sends SearchMyFlowRecord's keys plus strUserID.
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
     * SearchMyFlowRecordY sends SearchMyFlowRecordK's keys plus strBusinessType.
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


    /**
     * Extends a book loan through BookBorrowDelay, with the new end date under strDelayEndDate.
     */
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

    /**
     * Returns a borrowed book by strBorrowID through BookBorrowBack.
     */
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

    /**
     * Builds the same request as getShowMenu.
     */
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
     * Security-question lookup through forLogin, with the user name as the only argument.
     */
    public static void LoadMySecrity(String strUserName, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.forLogin.method("LoadMySecrity");
                method.add("strUserName", strUserName);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Password recovery through forLogin's ForgetPwd with user name, real name, question id and
     * answer. Only strAnswer is final, which compiles the same way, since none is reassigned.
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
     * Adds a daily entry through WorkDailyAdd; the content key is all lower case, varcontent.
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

    /**
     * Loads daily entries through GetDaily.
     */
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

    /**
     * Loads a field summary through GetFieldDailySummary.
     */
    @Deprecated
    public static void GetFieldDailySummary(String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetFieldDailySummary");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Loads field punch data through GetFieldPunchInfo.
     */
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
     * Loads operation details by strType and strOpID through GetOpeartDetails.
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

    /**
     * Submits a check-in through GetSign. Position and type use the plain add, while the picture
     * URL and the coordinates use the flagged add; the coordinates go as strings the caller has
     * already formatted.
     */
    public static void GetSign(String varPerCode, String varCurrentPosition, String strType, String varUrl, String strLongitude,
                               String strLatitude, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("GetSign");
                method.add("varPerCode", varPerCode);
                method.add("varCurrentPosition", varCurrentPosition);
                method.add("strType", strType);
                method.add("varUrl", varUrl, false, true);
                method.add("strLongitude", strLongitude, false, true);
                method.add("strLatitude", strLatitude, false, true);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }

    /**
     * Looks up one dictionary entry by type code and entry code through GetDicByDTAndCode.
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


    /**
     * Loads the travel state through GetTravelStatus.
     */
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
     * Records a trip through TravelAdd; varPictureUrlAndRemark is sent as one combined string.
     */
    public static void TravelAdd(String strposition, String varSetOut, String varDestination, String varTask, String
            varPictureUrlAndRemark, String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                Method method = com.velteto.xt.webservice.Context.instance().method("TravelAdd");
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

    /**
     * Updates the travel state through UpdataTravelStatus, with only the person code.
     */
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
     * Version query through forLogin, with a random value supplied by the caller.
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

    /**
     * Builds the same ReadForPhone request as getAllMenu.
     */
    public static void ReadForPhone(String strPerCode, CallBack callBack) {
        new Task(callBack) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                // Reads the static field instance directly instead of calling instance(), which
                // every other instance-context call here uses.
                Method method = com.velteto.xt.webservice.Context.instance.method("ReadForPhone");
                method.add("strPerCode", strPerCode);
                return method.invoke(com.velteto.entity.Result.class);
            }
        }.execute();
    }
}
