/*
 * Opens the system content picker for any openable file type and starts it for a result. The
 * request code depends on the platform API level, so the caller's onActivityResult must check both
 * codes.
 */
package com.velteto.xt.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public class OpenSystemFileSelect {

	private static final int SELECT_PIC_KITKAT = 19;//在4.4版本中挑选图片返回码
	private static final int SELECT_PIC_OTHER = 18;//在4.4之前的版本中挑选图片返回码
	private final int SELECT_PERMISION = 100;

	private final int PHOTO_ZOOM = 10;
	//打开文件浏览窗口
	public static void startSelectPhotoView(Activity mActivity) {
		Intent i = new Intent();
		// 设置文件类型
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		// Both branches use ACTION_GET_CONTENT, so only the returned request code differs between
		// API 19 and later and earlier releases.
		if(Build.VERSION.SDK_INT >=19){
			// 安卓4.4版本以后用下面方式
			i.setAction(Intent.ACTION_GET_CONTENT);
			mActivity.startActivityForResult(i, SELECT_PIC_KITKAT);
		}else{
			// 安卓4.4版本以前用下面方式
			i.setAction(Intent.ACTION_GET_CONTENT);
			mActivity.startActivityForResult(i, SELECT_PIC_OTHER);
		}
	}



}
