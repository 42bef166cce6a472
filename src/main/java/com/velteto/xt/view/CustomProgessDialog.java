/*
 * Loading dialog that spins an image with the progress_round animation beside a tip text. The
 * constructor uses the R.style.Dialog theme and inflates custom_dialog. It starts the animation at
 * once and makes dialog_view the full-size content. setMsg changes the tip later.
 */
package com.velteto.xt.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.xt.R;

public class CustomProgessDialog extends Dialog {
	/**
	 * Kept as a field so setMsg can update the tip after construction.
	 */
	TextView tipTextView;

	public CustomProgessDialog(Context context, String strLoadingTip) {
		super(context, R.style.Dialog);

		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_dialog, null);
		final RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.dialog_view);
		final ImageView spaceshipImage = (ImageView) view
				.findViewById(R.id.id_iv_loadingmsg);
		tipTextView = (TextView) view.findViewById(R.id.id_tv_loadingmsg);
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.progress_round);
		// Started at build time, so the image is already turning when the dialog is shown.
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		// 提示内容
		tipTextView.setText(strLoadingTip);

		super.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public void setMsg(String str) {
		tipTextView.setText(str);
	}

}
