/*
 * Sets up the process-wide Universal Image Loader once, with display options that every later
 * display call uses unless it passes its own.
 */
package com.velteto.xt.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class LoadImageUtil {

	/**
	 * Sets up the ImageLoader; ImageLoader itself ignores a second init.
	 */
	public static void initImageLoader(Context context) {
		// Default options cache each loaded image both in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.defaultDisplayImageOptions(options).build());
	}
}
