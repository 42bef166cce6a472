package com.velteto.xt.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Shows one business-trip record in a dialog, one labelled line per argument: "varSetOut",
 * "varDestination", "varCurrentPosition", "chrType" and "varTask". A missing one shows as empty.
 */
public class EvectionFragment extends DialogFragment {

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		String message = "出发地：" + args.getString("varSetOut", "")
				+ "\n目的地：" + args.getString("varDestination", "")
				+ "\n当前位置：" + args.getString("varCurrentPosition", "")
				+ "\n出差类型：" + args.getString("chrType", "")
				+ "\n出差任务：" + args.getString("varTask", "");
		return new AlertDialog.Builder(getActivity())
				.setTitle("出差详情")
				.setMessage(message)
				.setPositiveButton("确定", null)
				.create();
	}
}
