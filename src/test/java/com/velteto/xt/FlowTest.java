package com.velteto.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velteto.xt.ui.InstructionsActivity;
import com.velteto.xt.ui.MyAllFlowToDealByMeActivity;
import com.velteto.xt.ui.MyAllToDeal1ListActivity;
import com.velteto.xt.ui.MyFlowRecordListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Approval flows: pending, handled by me, my applications, to read, company, all, department and
 * staff-care lists, and the record screens beneath them, against the seeded flow records.
 */
public class FlowTest extends AppTest {

	@Test
	public void passingARecordMovesItFromPendingToHandledAndChangesItsStateForTheApplicant() throws Exception {
		MyAllToDeal1ListActivity pending = open(MyAllToDeal1ListActivity.class, null);
		InstructionsActivity instructions = detail(pending, R.id.employee_list, R.id.all_flow_record_item_FRname, "病假申请", R.id.detail, InstructionsActivity.class);
		((EditText) instructions.findViewById(R.id.instruction_ed)).setText("同意，注意休息");
		instructions.findViewById(R.id.pass).performClick();
		answer("123456");
		waitFor(() -> instructions.isFinishing());
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		MyAllToDeal1ListActivity again = Robolectric.buildActivity(MyAllToDeal1ListActivity.class).setup().get();
		waitFor(() -> column(again, R.id.employee_list, R.id.all_flow_record_item_FRname).contains("差旅费报销")
				|| column(again, R.id.employee_list, R.id.all_flow_record_item_FRname).contains("经销商准入申请-JX0001"));
		assertFalse(column(again, R.id.employee_list, R.id.all_flow_record_item_FRname).contains("病假申请"));
		MyAllFlowToDealByMeActivity handled = Robolectric.buildActivity(MyAllFlowToDealByMeActivity.class).setup().get();
		waitFor(() -> !column(handled, R.id.employee_list, R.id.all_flow_record_item_FRname).isEmpty());
		assertEquals("病假申请", column(handled, R.id.employee_list, R.id.all_flow_record_item_FRname).get(0));
		assertEquals("已通过", column(handled, R.id.employee_list, R.id.all_flow_record_item_FRstatus).get(0));

		MyFlowRecordListActivity mine = openAs("liuyang", MyFlowRecordListActivity.class, null);
		waitFor(() -> column(mine, R.id.employee_list, R.id.all_flow_record_item_FRname).contains("病假申请"));
		int at = column(mine, R.id.employee_list, R.id.all_flow_record_item_FRname).indexOf("病假申请");
		assertEquals("已通过", column(mine, R.id.employee_list, R.id.all_flow_record_item_FRstatus).get(at));
	}

	// ---- helpers

	/** Signs in as the given user (password 123456) and opens the screen. */
	static <T extends Activity> T openAs(String user, Class<T> screen, Intent extras) throws Exception {
		login(user, "123456");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Types the text into the latest input dialog and confirms it. */
	static void answer(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.input_content)).setText(text);
		d.findViewById(R.id.input_yes).performClick();
	}

	/** The row views of a list screen (header and footer left out). */
	static View row(Activity a, int list, int i) {
		ListView l = (ListView) a.findViewById(list);
		ListAdapter adapter = ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
		return adapter.getView(i, null, l);
	}

	/** The text of one view in every row. */
	static List<String> column(Activity a, int list, int text) {
		ListView l = (ListView) a.findViewById(list);
		List<String> out = new ArrayList<String>();
		if (l == null || l.getAdapter() == null) {
			return out;
		}
		ListAdapter adapter = ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.add(((TextView) adapter.getView(i, null, l).findViewById(text)).getText().toString());
		}
		return out;
	}

	/** Waits for the row whose text is value, taps its button and opens the screen it starts. */
	static <T extends Activity> T detail(Activity a, int list, int text, String value, int button, Class<T> screen) throws Exception {
		waitFor(() -> column(a, list, text).contains(value));
		row(a, list, column(a, list, text).indexOf(value)).findViewById(button).performClick();
		Intent next = nextStarted(a);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}
}
