package com.velteto.xt.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velteto.xt.util.SharedPreferencesUtil;

/**
 * Shows one image full screen; a tap or Back closes it. Extras: "images", paths relative to the
 * stored "OAUploadUrl", and "position", the one to show. "locationX", "locationY", "width" and
 * "height" give the tapped thumbnail's rectangle on screen: the image grows out of it on opening
 * and shrinks back into it on closing, over a black screen (the caller turns the window
 * transition off).
 */
public class SpaceImageDetailActivity extends Activity {
	private static final long DURATION = 250;
	private FrameLayout root;
	private ImageView imageView;
	private boolean closing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		root.addView(imageView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});

		String[] images = getIntent().getStringArrayExtra("images");
		int position = getIntent().getIntExtra("position", 0);
		if (images != null && position >= 0 && position < images.length) {
			String oaLoadUrl = (String) SharedPreferencesUtil.get(this, "OAUploadUrl", "");
			ImageLoader.getInstance().displayImage(oaLoadUrl + images[position], imageView);
		}

		// Only a first start zooms in; a restored screen shows the image at once. The start state
		// is set before the first frame is drawn.
		if (savedInstanceState == null) {
			root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					root.getViewTreeObserver().removeOnPreDrawListener(this);
					if (toThumbnail()) {
						imageView.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0)
								.setDuration(DURATION).setListener(null).start();
					}
					return true;
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		close();
	}

	/**
	 * Shrinks the image back into the thumbnail, when its rectangle is known, then finishes
	 * without a window transition. Later taps are ignored.
	 */
	private void close() {
		if (closing) {
			return;
		}
		closing = true;
		imageView.animate().cancel();
		float scale = imageView.getScaleX();
		float translationX = imageView.getTranslationX();
		float translationY = imageView.getTranslationY();
		if (!toThumbnail()) {
			finishNow();
			return;
		}
		// toThumbnail set the end state; start again from where the image is now.
		float endScale = imageView.getScaleX();
		float endTranslationX = imageView.getTranslationX();
		float endTranslationY = imageView.getTranslationY();
		imageView.setScaleX(scale);
		imageView.setScaleY(scale);
		imageView.setTranslationX(translationX);
		imageView.setTranslationY(translationY);
		imageView.animate().scaleX(endScale).scaleY(endScale)
				.translationX(endTranslationX).translationY(endTranslationY)
				.setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						finishNow();
					}
				}).start();
	}

	private void finishNow() {
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Places the image over the thumbnail's rectangle, scaled evenly by the width ratio and
	 * centred on the thumbnail. False, and nothing changed, when the rectangle or the screen size
	 * is unknown.
	 */
	private boolean toThumbnail() {
		int width = getIntent().getIntExtra("width", 0);
		int height = getIntent().getIntExtra("height", 0);
		int viewWidth = root.getWidth();
		int viewHeight = root.getHeight();
		if (width <= 0 || height <= 0 || viewWidth <= 0 || viewHeight <= 0) {
			return false;
		}
		// The image view fills root, which is never moved, so root gives its resting place.
		int[] location = new int[2];
		root.getLocationOnScreen(location);
		float thumbCenterX = getIntent().getIntExtra("locationX", 0) + width / 2f;
		float thumbCenterY = getIntent().getIntExtra("locationY", 0) + height / 2f;
		float scale = (float) width / viewWidth;
		imageView.setPivotX(viewWidth / 2f);
		imageView.setPivotY(viewHeight / 2f);
		imageView.setScaleX(scale);
		imageView.setScaleY(scale);
		imageView.setTranslationX(thumbCenterX - (location[0] + viewWidth / 2f));
		imageView.setTranslationY(thumbCenterY - (location[1] + viewHeight / 2f));
		return true;
	}
}
