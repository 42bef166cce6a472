/*
 * Shows or hides a view depending on whether a given menu name appears among the names held in
 * MyApp.strResult2.
 */
package com.velteto.xt.util;

import android.util.Log;
import android.view.View;

import com.jalnerix.app.MyApp;
import com.velteto.entity.strResult2;

/**
 * 
 * 界面显示控制方法
 *
 *
 */
public class SelectMenuUtil {
	/**
	 * 检查是否有使用该菜单,如果能使用,就显示该按钮,反之,则不显示
	 */
	
	private static void isShowMenu(String menuName,View v){
		// The first trimmed name that matches makes the view visible and ends the loop. Each
		// non-match before it sets GONE, and an empty list leaves the visibility unchanged.
		for (strResult2 strResult2 : MyApp.strResult2) {
			
			if(strResult2.Name.trim().equals(menuName)){
				v.setVisibility(View.VISIBLE);
				Log.i("lyz", "显示控件"+menuName);
				break;
			}else{
				v.setVisibility(View.GONE);
			}
		}
	}

}
