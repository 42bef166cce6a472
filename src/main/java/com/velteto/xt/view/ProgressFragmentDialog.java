/*
 * Wraps an indeterminate, non-cancelable ProgressDialog in a DialogFragment and keeps its text in
 * the fragment's arguments under "msg", so a recreated dialog shows the latest message.
 */
package com.velteto.xt.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressFragmentDialog extends DialogFragment {

	public static ProgressFragmentDialog newInstance(CharSequence msg){
		
		ProgressFragmentDialog instance=new ProgressFragmentDialog();
		
		Bundle args=new Bundle();
		args.putCharSequence("msg", msg);
		instance.setArguments(args);
		instance.setCancelable(false);
		
		return instance;
	}
	
	public void setMessage(CharSequence message){
		
		getArguments().putCharSequence("msg", message);
		// The arguments are written first so a dialog rebuilt later uses the new text. A dialog
		// that is already showing is also updated.
		if(getDialog()!=null){
			((android.app.ProgressDialog)getDialog()).setMessage(message);
		}
	}
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		android.app.ProgressDialog pd = new android.app.ProgressDialog(getActivity());
		pd.setMessage(getArguments().getCharSequence("msg"));
		pd.setIndeterminate(true);
		pd.setCancelable(false);
		return pd;
	}
}
