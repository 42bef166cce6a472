/*
 * Reads the image paths and the stored base URL once in onCreate. A pager adapter then creates one
 * ImageView per page and loads the base plus the path into it. The ViewPager builds and drops
 * pages as the user swipes. The adapter reads urls, so it must be set only after urls is filled.
 */
package com.velteto.xt.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velteto.xt.util.SharedPreferencesUtil;

/**
 * Pages through a record's images full size. Extras: "image_urls", the paths relative to the
 * stored "OAUploadUrl", and "image_index", the page to open on.
 */
public class ImagePagerActivity extends Activity {
	private String[] urls;
	private String oaLoadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		urls = getIntent().getStringArrayExtra("image_urls");
		// Each page's address is this stored base followed by its relative path.
		oaLoadUrl = (String) SharedPreferencesUtil.get(this, "OAUploadUrl", "");
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(Color.BLACK);
		setContentView(pager);
		pager.setAdapter(new ImagePagerAdapter());
		// Opens on the requested page without the slide animation; 0 when no index is given.
		pager.setCurrentItem(getIntent().getIntExtra("image_index", 0), false);
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own ImageView, so views and objects match one to one.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			container.addView(imageView);
			// The image loader fills the view after it has been added to the pager.
			ImageLoader.getInstance().displayImage(oaLoadUrl + urls[position], imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
