package com.velteto.xt.otherutils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks an image from the gallery and crops it. The pick comes back in onActivityResult with the
 * caller's request code; the caller passes that result to {@link #onResultToZoom} and then reads
 * the cropped bitmap from the "data" extra of the crop result.
 */
public class GralleyUtil {

	/** Opens the image picker. */
	public static void opGalley(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Starts the system crop for the picked image: square, 300x300, returned as a bitmap. Does
	 * nothing when the result carries no image.
	 */
	public static void onResultToZoom(Activity activity, Intent data, int requestCode) {
		if (data == null || data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, requestCode);
	}
}
