/*
 * Saves the raw login response string into shared preferences under the "LogOnData" key, which
 * MyApp.getLogOnData reads back.
 */
package com.jalnerix.app;

import android.content.Context;

import com.velteto.entity.LogOnData;
import com.velteto.xt.util.SharedPreferencesUtil;

public class LocalData {
      public static void setLogOnData(Context context,String loginData)     {
    SharedPreferencesUtil.put(context, "LogOnData", loginData);
      }
      public static LogOnData getUserInfo()     {
		return null;
      }
}
