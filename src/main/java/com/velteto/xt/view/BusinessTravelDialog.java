/*
 * Dialog that shows an image loaded from a URL with an editable caption and a checkbox, then
 * reports both back when it stops. The constructor loads the layout, starts the image load, fills
 * the text field with the given string and ticks the box. showDialog sizes the window and shows
 * it. In onStop the EditandDelete receiver gets the current text and the box state, however the
 * dialog was closed.
 */
package com.velteto.xt.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velteto.xt.R;

public class BusinessTravelDialog extends Dialog {
	Window window = null;
	ImageView spaceshipImage;
	EditText editText;
	CheckBox checkBox;
	EditandDelete editandDelete;
	public BusinessTravelDialog(Context context, String imgUrl, String edit,EditandDelete editandDelete) {
		super(context);
		this.editandDelete=editandDelete;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.image_edit_dialog);
		spaceshipImage = (ImageView) findViewById(R.id.imageView);
		// Loading is handed to the ImageLoader singleton, which must be configured before this
		// dialog is built.
		ImageLoader.getInstance().displayImage(imgUrl, spaceshipImage);
		editText=(EditText) findViewById(R.id.Image_Dialog_Edit);
		editText.setText(edit);
		// Places the cursor after the given text; edit must not be null.
		editText.setSelection(edit.length());
		checkBox =(CheckBox) findViewById(R.id.checkbox);
		// Ticked by default, so delete(true) is reported unless the user unticks it.
		checkBox.setChecked(true);
	}

	public void showDialog() {
		windowDeploy();
		this.show();

	}
	
	 @Override
	    protected void onStop() {
	        super.onStop();
	        // Both calls are skipped when no receiver was given; otherwise getEdit runs before
	        // delete.
	        if(editandDelete!=null){
	        editandDelete.getEdit(editText.getText().toString());
	        }
	        if(editandDelete!=null){
	        	editandDelete.delete(checkBox.isChecked());
	            }
	    }

	public void windowDeploy() {
		window = this.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(R.color.transparent);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;

		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;

		window.setAttributes(wl);
	}
	 /**
	  * Receiver for the dialog's final values: the text as typed, untrimmed, and the checkbox
	  * state.
	  */
	 public interface EditandDelete {
		 public void getEdit(String edit);
		 public void delete(Boolean isDel);
	    }
}
