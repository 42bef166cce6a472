/*
 * Application subclass that holds process-wide static state and handles session loss. onCreate
 * stores itself as the static context, sets up the image loader and registers two local receivers.
 * A "logout" broadcast opens the login screen at most once every three seconds. An "error"
 * broadcast shows a default message and restarts at the login screen with the task cleared. Static
 * helpers translate dictionary names and values through DicLis. getLogOnData parses the stored
 * login JSON through invoke and getGson.
 */
package com.jalnerix.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.velteto.entity.Dic;
import com.velteto.entity.LogOnData;
import com.velteto.entity.Result;
import com.velteto.entity.strResult2;
import com.velteto.xt.ui.LoginActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.LoadImageUtil;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MyApp extends Application implements Thread.UncaughtExceptionHandler{
		public static List<strResult2> strResult2;
		/**
		 * Never assigned in this class; while it is null, getDicNameByKey treats the lookup as a
		 * lost session.
		 */
		public static Map<String,List<Dic>> DicLis;
		public static Context context;
		public static String response;
		public static String upLoadImagePath =null;
		public static Uri saveUri;
		public static LocalBroadcastManager broadcastManager;
		@Override
		public void onCreate() {
			super.onCreate();		
			// Kept static so the static dictionary helpers can show toasts and start activities
			// without a caller-supplied Context.
			context = this;
			LoadImageUtil.initImageLoader(this);
			//广播
			broadcastManager =  LocalBroadcastManager.getInstance(this);
			// Both receivers are on the in-process LocalBroadcastManager, so only broadcasts sent
			// through that same instance reach them.
			broadcastManager.registerReceiver(new SessionReceiver(this),new IntentFilter("logout"));	
			broadcastManager.registerReceiver(new ErrorReceiver(this),new IntentFilter("error"));	
		}

		public static class SessionReceiver extends BroadcastReceiver {
			Context context;
			long lastTime;
			public SessionReceiver(Context context) {
				this.context = context;
			}
			@Override
			public void onReceive(Context context, Intent intent) {
					// Debounce example: with lastTime at 10000 ms, a logout at 11500 is dropped
					// (1500 < 3000) and one at 13000 is handled. lastTime starts at 0, so the
					// first broadcast always passes.
					if(System.currentTimeMillis()-lastTime>=3000L) { //防止推送太多造成循环
						if(TextUtils.equals(intent.getAction(), "logout")) {
							CommonUtil.showShortToast(context, "请求超时或账号异地登录");
							final Intent intent2 = new Intent(context, LoginActivity.class);
							// Needed because the receiving Context may not be an Activity, and
							// starting an activity from outside one requires a new task.
							intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent2);
							lastTime = System.currentTimeMillis();
						}
					}

			}
		}
		public static class ErrorReceiver extends BroadcastReceiver {
			Context context;
			long lastTime;
			public ErrorReceiver(Context context) {
				this.context = context;
			}
			@Override
			public void onReceive(Context context, Intent intent) {
				if(TextUtils.equals(intent.getAction(), "error")) {
					Toast.makeText(context, Result.DEFAULT_RESULT.strMsg, Toast.LENGTH_SHORT).show();
					final Intent intent2 = new Intent(context, LoginActivity.class);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Together with NEW_TASK, this removes every existing activity in the task so
					// that login is left alone. Unlike SessionReceiver, there is no time gate
					// here.
					intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(intent2);
					lastTime = System.currentTimeMillis();
				}
			}
		}
		public static List<Dic> getDicNameByKey(String key) {
			List<Dic> lis;
				try{
					lis = DicLis.get(key);
				}catch (NullPointerException n){
					CommonUtil.showShortToast(context,"请求超时或账号异地登录");
					final Intent intent2 = new Intent(context, LoginActivity.class);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent2);
					lis = new ArrayList<>();
					lis.add(new Dic("全部"));
				}
			return lis;
		}

		public static String getDicValueByName(String key,String name) {
			String dicValue = "";
			List<Dic> dicList = getDicNameByKey(key);
			// Linear scan where the first matching name wins. For example, entries (A,"1") and
			// (B,"2") with name B give "2", and name C gives "".
			for (Dic dic:dicList) {
				if (dic.varDicName.equals(name)) {
					dicValue = dic.varDicValue;
					break;
				}
			}
			return dicValue;
		}
		public static String getDicNameByValue(String key,String dicValue) {
			String dicName = "";
			List<Dic> dicList = getDicNameByKey(key);
			// Reverse of getDicValueByName: it matches on value and returns the first name found,
			// or "" when none matches.
			for (Dic dic:dicList) {
				if (dic.varDicValue.equals(dicValue)) {
					dicName = dic.varDicName;
					break;
				}
			}
			return dicName;
		}
		private LogOnData logOnData;
		public LogOnData getLogOnData(Context context){
			
			// When nothing has been stored yet, the default JSON (bSuccess false plus a message)
			// is parsed instead.
			String strjson =  (String) SharedPreferencesUtil.get(context, "LogOnData", "{'bSuccess':False,'strMsg':'无数据!'}");
			Result result = invoke(Result.class, strjson);
			
			// Keeps only the first element of the parsed list and caches it in the instance field.
			logOnData = result.LogOnData.get(0);
			return  logOnData;
		}

		@Override  
		public void uncaughtException(Thread thread, Throwable ex) {  
			Toast.makeText(this, "程序发生异常", Toast.LENGTH_SHORT).show(); 
		    Log.e("MYApp",ex.getMessage());
		    System.exit(0);  
		}  
		
		/**
		 * Malformed JSON maps to Result.EXCEPTION_RESULT, and a null parse result maps to
		 * Result.NODATA_RESULT. Both are Result objects, so the unchecked casts hold only when
		 * clazz is Result.
		 */
		public <T> T invoke(Class<T> clazz, String call) {
			T result;
			try {
				result = getGson().fromJson(call, clazz);
			} catch (JsonIOException e) {
				result = (T) Result.EXCEPTION_RESULT;
			} catch (JsonParseException exception) {
				result = (T) Result.EXCEPTION_RESULT;
			}
			if (result == null) {
				result = (T) Result.NODATA_RESULT;
			}
			return result;
		}

		/**
		 * Builds a fresh Gson on every call, registering the Date deserializer so that Date fields
		 * in parsed JSON go through it.
		 */
		public Gson getGson() {
			GsonBuilder gsonb = new GsonBuilder();
			gsonb.registerTypeAdapter(Date.class, new com.velteto.xt.webservice.Context.DateDeserializer());
			Gson gson = gsonb.create();
			return gson;
		}

}
