package com.velteto.xt.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velteto.xt.util.SharedPreferencesUtil;

/**
 * Pages through a record's images full size. Extras: "image_urls", the paths relative to the
 * stored "OAUploadUrl", and "image_index", the page to open on. A "n/total" line shows the page.
 */
public class ImagePagerActivity extends Activity {
	private String[] urls;
	private String oaLoadUrl;
	private ViewPager pager;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		urls = getIntent().getStringArrayExtra("image_urls");
		if (urls == null) {
			urls = new String[0];
		}
		oaLoadUrl = (String) SharedPreferencesUtil.get(this, "OAUploadUrl", "");

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		pager = new ViewPager(this);
		root.addView(pager, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		indicator = new TextView(this);
		indicator.setTextColor(Color.WHITE);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		indicator.setPadding(pad, pad, pad, pad);
		root.addView(indicator, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		pager.setAdapter(new ImagePagerAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// After a restart the page that was showing wins over the extra.
		int index = getIntent().getIntExtra("image_index", 0);
		if (savedInstanceState != null) {
			index = savedInstanceState.getInt("image_index", index);
		}
		if (index < 0 || index >= urls.length) {
			index = 0;
		}
		pager.setCurrentItem(index, false);
		showIndicator(index);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("image_index", pager.getCurrentItem());
	}

	/**
	 * "2/5" for the second of five; nothing when there are no images.
	 */
	private void showIndicator(int position) {
		indicator.setText(urls.length == 0 ? "" : (position + 1) + "/" + urls.length);
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			container.addView(imageView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ImageLoader.getInstance().displayImage(oaLoadUrl + urls[position], imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView imageView = (ImageView) object;
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			container.removeView(imageView);
		}
	}
}
