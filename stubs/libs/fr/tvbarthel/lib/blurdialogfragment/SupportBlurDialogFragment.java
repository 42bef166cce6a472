// A small stand-in for SupportBlurDialogFragment of the BlurDialogFragment library, written from
// this app's calls: it keeps the overridable settings but draws no blur.
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;

/**
 * A support DialogFragment with the blur library's settings. Only isDimmingEnable has an effect:
 * the window behind the dialog is dimmed when it returns true and left undimmed otherwise. The
 * other settings are kept for subclasses but nothing is blurred.
 */
public class SupportBlurDialogFragment extends DialogFragment {

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		Window window = dialog == null ? null : dialog.getWindow();
		if (window != null) {
			if (isDimmingEnable()) {
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
		}
	}

	/**
	 * How much the background would be scaled down before blurring. Unused here.
	 */
	protected float getDownScaleFactor() {
		return 4.0f;
	}

	/**
	 * The blur radius. Unused here.
	 */
	protected int getBlurRadius() {
		return 8;
	}

	/**
	 * Whether the action bar would be blurred too. Unused here.
	 */
	protected boolean isActionBarBlurred() {
		return false;
	}

	/**
	 * Whether the window behind the dialog is dimmed.
	 */
	protected boolean isDimmingEnable() {
		return false;
	}

	/**
	 * Whether RenderScript would do the blur. Unused here.
	 */
	protected boolean isRenderScriptEnable() {
		return false;
	}

	/**
	 * Whether blur timings would be logged. Unused here.
	 */
	protected boolean isDebugEnable() {
		return false;
	}
}
