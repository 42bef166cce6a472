/*
 * Small UI helpers: toasts, a double-tap guard with shared state, and dp and status-bar sizes in
 * pixels.
 */
package com.velteto.xt.util;

import android.content.Context;
import android.widget.Toast;

public class CommonUtil {
	/**
	 * Shared by every caller, so taps on two different buttons within 500 ms also count as a
	 * double tap.
	 */
	private static long lastClickTime;

	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * True when called again within 500 ms of the last call.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// A call at 1200 ms after one at 1000 ms gives 200 < 500, so true.
		boolean fast = time - lastClickTime < 500;
		lastClickTime = time;
		return fast;
	}

	public static int dip2px(Context context, float dp) {
		// Adds 0.5 to round: 3 dp at density 1.5 is 4.5, giving 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// 0 when the platform defines no status_bar_height dimension.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
