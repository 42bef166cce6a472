package com.velteto.modle;

import android.content.Context;

import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.webservice.Method;

/**
 * Static helpers that start background tasks to call the web service.
 */
public class Api {

	private static final String TAG = "lyz";
  /**
   * Written only by Login, so it holds the Context from the latest logon attempt and stays null
   * until the first one.
   */
  private static Context context;

  /**
   * Fetches personnel data for strPerCode. The Result returned from doInBackground is handed to
   * the Task built with cb.
   */
  public static void LoadPersonnelInfo(final String strPerCode, CallBack cb) {
      new Task(cb)
      {
          @Override
          protected com.velteto.entity.Result doInBackground(Void... params) {
              // instance() is the context whose authorization code Login sets on success. Every
              // call in this class except Login and LogOff builds its Method from it.
              Method m = com.velteto.xt.webservice.Context.instance().method("LoadPersonnelInfo");
              m.add("strPerCode", strPerCode);
              return m.invoke(com.velteto.entity.Result.class);
          }
      }.execute();
  }
	
	/**
	 * Unlike the other calls that send strPerCode, LogOff builds its Method through forLogin with
	 * NostrAuthorizationCode rather than through instance().method.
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
     * Logs on and, on success, installs the returned LogOnData as the authorization code for later
     * calls made through instance(). It also saves the raw response in shared preferences under
     * "LogOnData".
     */
    public static void Login(final Context context, final String strUserName, final String strPwd, CallBack cb) {
    	// Set before the task starts, so the static field changes even if the logon then fails.
    	Api.context=context;
    	new Task(cb) {
            @Override
            protected com.velteto.entity.Result doInBackground(Void... params) {
                // Built from forLogin rather than instance(). The authorization code on instance()
                // is only set further down, after this call succeeds.
                Method m = com.velteto.xt.webservice.Context.forLogin.method("LogOn");
                m.add("strUserName", strUserName);
                m.add("strPwd", strPwd);
                // The logon IP is a fixed literal, not read from the device, so every logon sends
                // the same value.
                m.add("strLogOnIP", "192.168.226.181");
                // Runs before the typed invoke below; m.respone is read only after both calls have
                // returned.
                m.invoke(true);
                com.velteto.entity.Result result= m.invoke(com.velteto.entity.Result.class);
                // Saved whether or not the logon succeeded, before bSuccess is checked.
                SharedPreferencesUtil.put(context, "LogOnData", m.respone);
                // result is dereferenced here, so invoke must return a non-null Result or the task
                // throws before it returns.
                if(result.bSuccess){
                	// Only a successful logon replaces the authorization code. On failure,
                	// instance() keeps whatever code it already had.
                	com.velteto.xt.webservice.Context.instance().setAuthorizationCode(result.LogOnData);
                }
                // Returned on both outcomes, so callers must check bSuccess themselves.
                return result;
            }
        }.execute();
    }
    /**
     *	修改密码 
     */
    public static void modifyPwd(final String strPerCode, final String strOldPwd, 
    		final String strNewPwd, final String strSurePwd, CallBack cb) {
		// Old, new and confirmation passwords are sent as given. Nothing here compares strNewPwd
		// with strSurePwd, so any mismatch check is left to the caller or the service.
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
    	
    	// This is the only password-protection call that also sends strUserName.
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
    	// strSecID picks the protection entry to remove. SecurityEdit below takes the same kind of
    	// id.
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
    	// Only the answer is sent with the entry id; the question itself cannot be changed through
    	// this call.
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
    	// Has the same old/new/confirm shape as modifyPwd but goes to UpdatePrivate, which uses
    	// its own parameter names strOld, strNew and strSure.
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
    	// All filters and paging values travel as strings. No parsing or range check is done here,
    	// so page size and index reach the service exactly as passed.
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
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			// The names differ from the other paged calls: strBegin and strCurrentPageIndex
    			// instead of strStart and strPageIndex, and isAllPermiss instead of
    			// strIsAllPermiss. Each name must match what its service method expects.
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
    	// strUserID is sent alongside strPerCode; both are passed through unchanged.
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
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			// Only strPerCode uses the two-argument add; every other parameter goes through
    			// the overload with false, true. Keep that split when adding fields, and keep this
    			// list the same as the blocking overload below.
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
     * Blocking twin of the callback version above. No Task is started, so invoke runs on the
     * calling thread and the Result is returned directly; calling it from the UI thread runs the
     * request there.
     */
    @Deprecated
	public static com.velteto.entity.Result getNews(final String strPerCode,final String strUserName,
			final String strCommpany,final String strDepartId,final String strPositionID,
			final String varTitle, final String startTime,final String endTime,
			final String chrStatus,final String strPageSize,final String strPageIndex)
    {
    	// This must send the same parameters, in the same add form, as the callback getNews. The
    	// two are kept in step by hand.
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
    
    /**
     * 新闻详细
     */
    @Deprecated
    public static void newDetail(final String strNID, final String strPerCode, CallBack cb) {
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			Method m = com.velteto.xt.webservice.Context.instance().method("Details");
    			// Here strNID also takes the flagged add while strPerCode stays on the
    			// two-argument form. The same pattern repeats in Delete, PicDetails,
    			// PicNewsDelete, NoticeDetails and NoticeDelete.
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
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			// NewsAdd, PicNewsAdd and NoticeAdd share this parameter list; PicNewsAdd only
    			// adds strThemeImg at the end.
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
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			// Sends the same parameters as PageSearchNews; only the service method name
    			// differs.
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
    	new Task(cb) {

    		@Override
    		protected com.velteto.entity.Result doInBackground(Void... params) {
    			
    			// Sends the same parameters as PageSearchNews; only the service method name
    			// differs.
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
    	new Task(cb) {
			
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				// Uses strIsAllPermiss, while OfficeSupplyMyConsumingPageSearch uses isAllPermiss
				// for what the doc comments describe as the same flag.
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
    	new Task(cb) {
			
			@Override
			protected com.velteto.entity.Result doInBackground(Void... params) {
				// Sends the same three values, under the same names, as GetAllOfficeSupplyType.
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
   
}
