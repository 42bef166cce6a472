package com.velteto.xt.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens or closes a view by animating its bottom margin. A collapsed view has a bottom margin of
 * minus its height and is GONE; an expanded view has a margin of 0 and is VISIBLE. The direction
 * is taken from the view's state when the animation is built: a view that is not VISIBLE opens,
 * any other view closes.
 */
public class ViewExpandAnimation extends Animation {

	private static final int DURATION = 300;

	private final View mView;
	private final ViewGroup.MarginLayoutParams mParams;
	private final boolean mExpand;
	private int mStart;
	private int mEnd;

	public ViewExpandAnimation(View view) {
		mView = view;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		mParams = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
		mExpand = view.getVisibility() != View.VISIBLE;
		setDuration(DURATION);

		if (mParams == null) {
			// Without margins there is nothing to animate, so only the visibility changes.
			if (mExpand) {
				view.setVisibility(View.VISIBLE);
			}
			return;
		}
		if (mExpand) {
			// A view hidden without the negative margin (e.g. GONE in the layout file) is first
			// measured and moved to its collapsed margin, so it grows from zero height.
			if (mParams.bottomMargin >= 0) {
				mParams.bottomMargin = -measureHeight(view);
			}
			mStart = mParams.bottomMargin;
			mEnd = 0;
			// A GONE view is never drawn, so the animation would never run; it becomes VISIBLE now
			// and is still zero high because of the margin.
			view.setVisibility(View.VISIBLE);
			view.requestLayout();
		} else {
			int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
			mStart = mParams.bottomMargin;
			mEnd = -height;
		}
	}

	private static int measureHeight(View view) {
		int widthSpec;
		View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
		if (parent != null && parent.getWidth() > 0) {
			int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
			widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
		} else {
			widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (mParams != null) {
			if (interpolatedTime < 1.0f) {
				mParams.bottomMargin = mStart + (int) ((mEnd - mStart) * interpolatedTime);
			} else {
				mParams.bottomMargin = mEnd;
			}
			mView.requestLayout();
		}
		if (interpolatedTime >= 1.0f && !mExpand) {
			mView.setVisibility(View.GONE);
		}
	}
}
