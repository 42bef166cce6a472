/*
 * Checks whether the reminder service is running by matching class names in the system's list of
 * running services.
 */
package com.velteto.xt.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * App state helpers.
 */
public class AppUtils {

	/**
	 * Compared with the running service's class name, so it must follow any move or rename of
	 * XTService.
	 */
	private static final String XT_SERVICE = "com.velteto.service.XTService";

	/**
	 * Whether the reminder service com.velteto.service.XTService is running.
	 */
	public static boolean serviceIsWorked(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		List<ActivityManager.RunningServiceInfo> services = manager
				.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service != null && XT_SERVICE.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
