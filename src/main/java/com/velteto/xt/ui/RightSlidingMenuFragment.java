/*
 * Inflates the right sliding menu layout chosen by the integer stored under "LEFT_MENU_PAGE" in
 * shared preferences.
 */
package com.velteto.xt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velteto.xt.R;
import com.velteto.xt.util.SharedPreferencesUtil;

/**
 * 右滑菜单
 * 
 * 
 */
public class RightSlidingMenuFragment extends Fragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mView = null;
		// Defaults to 0 when the key is absent; values 0 and 1 choose a layout, and any other
		// value returns a null view. The stored value must be an Integer for this cast.
		switch ((Integer) SharedPreferencesUtil.get(getActivity(),
				"LEFT_MENU_PAGE", 0)) {
		case 0:
			mView = inflater.inflate(R.layout.main_right_fragment_yixin,
					container, false);
			break;
		case 1:
			mView = inflater.inflate(R.layout.main_right_fragment_frident,
					container, false);
			break;
		default:
			break;
		}

		return mView;
	}

}
