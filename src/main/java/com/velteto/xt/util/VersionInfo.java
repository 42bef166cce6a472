/*
 * Reads this app's version code and version name from the package manager for its own package. The
 * two string constants are fixed values for the operating system and the source.
 */
package com.velteto.xt.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionInfo {

  public static final String OS = "android";
  public static final String SOURCE = "self";

  public static final int getVersionCode(Context mContext) {
    // 1 is the fallback code, returned when the package lookup throws; the exception is swallowed
    // with no logging.
    int versionCode = 1;
    try {
      //获取软件版本号，对应AndroidManifest.xml下android:versionCode
      versionCode = mContext.getPackageManager().getPackageInfo(
        mContext.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return versionCode;
  }

  public static final String getVersionName(Context mContext) {
    String appVersionName = "";
    try {
      PackageManager pm = mContext.getPackageManager();
      PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
      // versionName can itself be null when the manifest sets none; only a failed lookup keeps the
      // empty-string default.
      appVersionName = pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return appVersionName;
  }
}
