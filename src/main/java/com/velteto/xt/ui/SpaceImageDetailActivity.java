package com.velteto.xt.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velteto.xt.util.SharedPreferencesUtil;

/**
 * Shows one image full screen; a tap closes it. Extras: "images", paths relative to the stored
 * "OAUploadUrl", and "position", the one to show.
 */
public class SpaceImageDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, 0);
			}
		});
		String[] images = getIntent().getStringArrayExtra("images");
		String oaLoadUrl = (String) SharedPreferencesUtil.get(this, "OAUploadUrl", "");
		ImageLoader.getInstance().displayImage(oaLoadUrl + images[getIntent().getIntExtra("position", 0)], imageView);
	}
}
