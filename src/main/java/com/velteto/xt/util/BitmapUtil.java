package com.velteto.xt.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

	/**
	 * Draws the view into a new bitmap of its size. A view that has not been laid out yet (e.g.
	 * just inflated) is first measured at its natural size and laid out at 0,0.
	 */
	public Bitmap convertViewToBitmap(View view) {
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			view.measure(spec, spec);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1),
				Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
