package com.velteto.xt.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Shows one daily note in a dialog: its time ("dtmAddTime") as the title and its text
 * ("varContent") as the message. Both come from the arguments; a missing one shows as empty.
 */
public class DailyContentFragment extends DialogFragment {

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		return new AlertDialog.Builder(getActivity())
				.setTitle(args.getString("dtmAddTime", ""))
				.setMessage(args.getString("varContent", ""))
				.setPositiveButton("确定", null)
				.create();
	}
}
