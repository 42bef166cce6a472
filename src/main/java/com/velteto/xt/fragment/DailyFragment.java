package com.velteto.xt.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.velteto.entity.LogOnData;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;

/**
 * The "write today's daily report" tab: a text box and a commit button. The host must implement
 * OnCommit; it gets the trimmed text under "content" and does the upload itself.
 */
public class DailyFragment extends Fragment {
	EditText daily_edit;
	Button daily_commit;
	OnCommit listener;

	public static DailyFragment newInstance() {
		return new DailyFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement OnCommit, or this throws ClassCastException.
		listener = (OnCommit) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host's commit menu item (commit_only) reaches onOptionsItemSelected while this tab
		// shows.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_daily, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		daily_edit = (EditText) view.findViewById(R.id.daily_edit);
		daily_commit = (Button) view.findViewById(R.id.daily_commit);
		daily_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commit();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_add) {
			commit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Empty text is refused with a toast. The text stays in the box, so a failed upload can be
	 * sent again.
	 */
	private void commit() {
		String content = daily_edit.getText().toString().trim();
		if (content.length() == 0) {
			CommonUtil.showShortToast(getActivity(), "请输入日报内容");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("content", content);
		listener.onCommit(bundle);
	}

	/**
	 * Implemented by the activity that holds this fragment.
	 */
	public interface OnCommit {
		/**
		 * Gets the text to upload under "content".
		 */
		void onCommit(Bundle bundle);

		LogOnData getUserData();
	}
}
