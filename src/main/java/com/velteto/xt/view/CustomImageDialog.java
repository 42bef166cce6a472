/*
 * Full-screen dialog showing one picture, given either as a Bitmap or as a URL loaded through
 * ImageLoader. Both constructors use the R.style.Dialog theme and inflate custom_image_dialog.
 * Each puts the picture into the image view and makes the dialog_view layout the content at full
 * width and height.
 */
package com.velteto.xt.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velteto.xt.R;

public class CustomImageDialog extends Dialog {

	public CustomImageDialog(Context context, Bitmap bitmap) {
		super(context, R.style.Dialog);
		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_image_dialog, null);
		final RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.dialog_view);

		final ImageView spaceshipImage = (ImageView) view
				.findViewById(R.id.imageView);
		spaceshipImage.setImageBitmap(bitmap);
		// Only the dialog_view layout becomes the content, sized MATCH_PARENT both ways, so the
		// image view shows only if it lies inside it.
		super.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public CustomImageDialog(Context context, String imgUrl) {
		super(context, R.style.Dialog);
		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_image_dialog, null);
		final RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.dialog_view);

		final ImageView spaceshipImage = (ImageView) view
				.findViewById(R.id.imageView);
		// The image appears once ImageLoader finishes, and the view stays empty until then.
		ImageLoader.getInstance().displayImage(imgUrl, spaceshipImage);
		super.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

}
