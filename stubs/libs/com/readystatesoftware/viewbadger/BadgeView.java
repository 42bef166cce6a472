// A small stand-in for BadgeView of the android-viewbadger library, written from this app's calls:
// the (Context, View target) constructor, setBadgePosition, show and hide.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small label, white text on a red rounded box, drawn over a corner of a target view. The
 * constructor puts the target into a FrameLayout in its place (same index and layout params) and
 * adds the badge there, hidden until show(). Later badges on the same target share that frame.
 * Positions: 1 top left, 2 top right (the default), 3 bottom left, 4 bottom right, 5 centre.
 */
public class BadgeView extends TextView {
	private int position = 2;

	public BadgeView(Context context, View target) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor("#CCFF0000"));
		background.setCornerRadius(8 * density);
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setPadding((int) (5 * density), 0, (int) (5 * density), 0);
		setVisibility(View.GONE);
		if (target != null) {
			attach(target);
		}
	}

	/**
	 * One of 1..5 (see the class comment); any other value keeps the current position.
	 */
	public void setBadgePosition(int position) {
		if (position >= 1 && position <= 5) {
			this.position = position;
			if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
				setLayoutParams(layoutParams());
			}
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * A target without a parent gets no badge on screen.
	 */
	private void attach(View target) {
		ViewParent parent = target.getParent();
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		FrameLayout frame;
		if (parent instanceof BadgeFrame) {
			frame = (BadgeFrame) parent;
		} else {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			group.removeView(target);
			frame = new BadgeFrame(getContext());
			group.addView(frame, index, params);
			frame.addView(target, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		frame.addView(this, layoutParams());
	}

	private FrameLayout.LayoutParams layoutParams() {
		int gravity;
		switch (position) {
		case 1:
			gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case 3:
			gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case 4:
			gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case 5:
			gravity = Gravity.CENTER;
			break;
		default:
			gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
		int margin = (int) (5 * getResources().getDisplayMetrics().density);
		params.setMargins(margin, margin, margin, margin);
		return params;
	}

	/**
	 * The frame that holds a target and its badges.
	 */
	private static class BadgeFrame extends FrameLayout {
		BadgeFrame(Context context) {
			super(context);
		}
	}
}
