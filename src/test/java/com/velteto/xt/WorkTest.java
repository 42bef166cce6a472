/*
 * Drives the schedule, plan, work-summary, daily-report, field-summary, settings and update
 * screens with Robolectric, then checks both what the screens show and the rows left in the test
 * server's database (server.db). Before each test the tables these screens write are emptied, so
 * every test seeds exactly the rows it needs through the schedule, plan, planLine and summary
 * helpers. A screen started for result is built from the intent its parent started, filled through
 * the pickDay, input, popup and line helpers, and its result is handed back with receiveResult.
 * Work that finishes later is awaited through the Callable conditions built at the end (rowCount,
 * toast, finished and the like).
 */
package com.velteto.xt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.jalnerix.nineview.OptionActivity;
import com.velteto.entity.PlanInfo;
import com.velteto.entity.WorkSummaryInfo;
import com.velteto.service.ClientConServerThread;
import com.velteto.service.UpdateService;
import com.velteto.service.XTService;
import com.velteto.xt.ui.AddDetailPlanActivity;
import com.velteto.xt.ui.AddPlanActivity;
import com.velteto.xt.ui.AddRCActivity;
import com.velteto.xt.ui.AddWorkSummaryActivity;
import com.velteto.xt.ui.DailyWorkReportActivity;
import com.velteto.xt.ui.ModifyDetailPlanActivity;
import com.velteto.xt.ui.ModifyWorkSummaryActivity;
import com.velteto.xt.ui.Modify_schedule;
import com.velteto.xt.ui.PlanDetailActivity;
import com.velteto.xt.ui.PlanGuanLiActivity;
import com.velteto.xt.ui.RCGuanLiActivity;
import com.velteto.xt.ui.SummaryActivity;
import com.velteto.xt.ui.WelcomeActivity;
import com.velteto.xt.ui.WorkSummaryActivity;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.view.ContentDialog;
import com.velteto.xt.view.CustomDialog;
import com.velteto.xt.view.CustomInPutDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import oaserver.Table;

/**
 * Schedule, plans, work summaries, daily reports, the field summary, settings and the update
 * download, run through their screens against the server stand-in.
 */
public class WorkTest extends AppTest {
	/**
	 * Person code written into every seeded row; an added schedule entry must be saved under this
	 * same code.
	 */
	private static final String ME = "PE0000000001";

	/**
	 * Runs before each test so that row counts and "first row" lookups see only that test's data.
	 */
	@Before
	public void emptyTheFamilysTables() {
		// Pairs of table name and key column: even entries are names, odd entries the key that
		// table(name, key) is opened with, so the loop steps by two (for example "Schedule" with
		// "intSID").
		String[] tables = {"Schedule", "intSID", "Plan", "intPID", "PlanDetail", "intPDID", "WorkSummary", "intWSID", "Daily", "id"};
		for (int i = 0; i < tables.length; i += 2) {
			// Each row is deleted by the value of the table's own key column, read through t.key.
			Table t = server.db.table(tables[i], tables[i + 1]);
			for (Map<String, String> r : t.all()) {
				t.delete(r.get(t.key));
			}
		}
		// Only FieldOp rows whose chrType is "3" are removed; FieldOp rows of other types stay
		// from one test to the next.
		Table ops = server.db.table("FieldOp");
		for (Map<String, String> r : ops.select().eq("chrType", "3").list()) {
			ops.delete(r.get("id"));
		}
	}

	// ---- schedule

	@Test
	public void addingAScheduleEntryShowsItInTheList() throws Exception {
		final RCGuanLiActivity rc = open(RCGuanLiActivity.class, null);
		// The add menu item starts the form for a result; the form is built from that same intent
		// so it gets whatever extras the list put in.
		rc.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		Intent add = shadowOf(rc).getNextStartedActivityForResult().intent;
		AddRCActivity form = Robolectric.buildActivity(AddRCActivity.class, add).setup().get();
		// Months are passed 1-based here; pickDay turns 3 into 2 for the date dialog.
		pickDay(form.findViewById(R.id.add_richeng_date_l), 2015, 3, 5);
		((EditText) form.findViewById(R.id.add_richeng_count)).setText("拜访客户");
		form.findViewById(R.id.search_all_bangong_type_yes).performClick();
		// The form finishing is the sign that the save went through; the list is only told
		// afterwards.
		waitFor(finished(form));
		// The result handed back is RESULT_CANCELED, yet the new row must appear, so the list is
		// expected to reload on any result from the form.
		shadowOf(rc).receiveResult(add, Activity.RESULT_CANCELED, null);
		waitFor(rowCount(list(rc), 1));
		View row = row(list(rc), 0);
		// The day picked as 2015, 3, 5 must come back zero-padded as "2015/03/05".
		assertEquals("2015/03/05", text(row, R.id.ri_cheng_list_item_time));
		assertEquals("拜访客户", text(row, R.id.ri_cheng_list_item_count));
		// The stored row must carry ME, the person the list screen works for.
		assertEquals(ME, server.db.table("Schedule").all().get(0).get("varPerCode"));
	}

	@Test
	public void modifyingAScheduleEntrySavesTheNewDayAndContent() throws Exception {
		// Seeded before the list opens, so the first load already holds this one entry.
		schedule("2015/03/02", "周会");
		final RCGuanLiActivity rc = open(RCGuanLiActivity.class, null);
		waitFor(rowCount(list(rc), 1));
		View row = row(list(rc), 0);
		// The click passes the detached row view, and the listener must reveal that row's footer,
		// which holds the modify and delete buttons.
		list(rc).performItemClick(row, 1, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.footer).getVisibility());
		row.findViewById(R.id.pwd_item_btnModify).performClick();
		// The modify button starts the edit form for a result; the form must show the old content,
		// read from the intent's extras.
		Intent modify = shadowOf(rc).getNextStartedActivityForResult().intent;
		Modify_schedule form = Robolectric.buildActivity(Modify_schedule.class, modify).setup().get();
		EditText content = (EditText) form.findViewById(R.id.add_richeng_count);
		assertEquals("周会", content.getText().toString());
		content.setText("周会改到周三");
		pickDay(form.findViewById(R.id.add_richeng_date_l), 2015, 3, 4);
		form.findViewById(R.id.search_all_bangong_type_yes).performClick();
		// No wait for the form to finish here; the list reloads on the result, and the wait below
		// covers the server update landing.
		shadowOf(rc).receiveResult(modify, Activity.RESULT_CANCELED, null);
		// The content text is polled because the row is rebuilt from reloaded data; once it
		// changes, the new day is checked too.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "周会改到周三".equals(text(row(list(rc), 0), R.id.ri_cheng_list_item_count));
			}
		});
		assertEquals("2015/03/04", text(row(list(rc), 0), R.id.ri_cheng_list_item_time));
	}

	@Test
	public void deletingAScheduleEntryRemovesItHereAndOnTheServer() throws Exception {
		schedule("2015/03/02", "周会");
		RCGuanLiActivity rc = open(RCGuanLiActivity.class, null);
		waitFor(rowCount(list(rc), 1));
		row(list(rc), 0).findViewById(R.id.pwd_item_btnDelete).performClick();
		// Delete asks first; input_yes is the confirm button of that dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.input_yes).performClick();
		waitFor(rowCount(list(rc), 0));
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		// The removal must reach the server table as well as the list.
		assertEquals(0, server.db.table("Schedule").size());
	}

	@Test
	public void anEntryTheServerNoLongerHoldsCannotBeDeleted() throws Exception {
		// The inserted row is kept so its intSID can be removed behind the screen's back.
		Map<String, String> gone = schedule("2015/03/02", "周会");
		RCGuanLiActivity rc = open(RCGuanLiActivity.class, null);
		waitFor(rowCount(list(rc), 1));
		// Removed only after the list loaded, so the row is still shown while the server no longer
		// has it.
		server.db.table("Schedule").delete(gone.get("intSID"));
		row(list(rc), 0).findViewById(R.id.pwd_item_btnDelete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.input_yes).performClick();
		waitFor(toast("日程不存在"));
		// The refused delete must leave the row in the list.
		assertEquals(1, adapter(list(rc)).getCount());
	}

	@Test
	public void anEntryWithoutContentIsRefused() throws Exception {
		// Opened directly, so the varPerCode extra the list would pass is supplied by hand.
		Intent extras = new Intent().putExtra("varPerCode", ME);
		AddRCActivity form = open(AddRCActivity.class, extras);
		pickDay(form.findViewById(R.id.add_richeng_date_l), 2015, 3, 5);
		form.findViewById(R.id.search_all_bangong_type_yes).performClick();
		waitFor(toast("请输入日程内容"));
		// The form stays open after the refusal and nothing is written.
		assertFalse(form.isFinishing());
		assertEquals(0, server.db.table("Schedule").size());
	}

	@Test
	public void scheduleListPagesByTenAndFiltersByDays() throws Exception {
		// Days are written unpadded (2015/1/1 to 2015/1/10), one entry each, to fill exactly one
		// page of ten.
		for (int day = 1; day <= 10; day++) {
			schedule("2015/1/" + day, "日程" + day);
		}
		RCGuanLiActivity rc = open(RCGuanLiActivity.class, null);
		waitFor(rowCount(list(rc), 10));
		// A full first page leaves the footer offering to load more.
		assertEquals("加载更多", footer(list(rc)));
		// The newest day comes first: 日程10 tops the list.
		assertEquals("日程10", text(row(list(rc), 0), R.id.ri_cheng_list_item_count));
		// The second page is empty, so the count stays 10 and the footer switches to the no-more
		// text.
		rc.onLoad();
		waitFor(noMoreRows(list(rc)));
		assertEquals(10, adapter(list(rc)).getCount());
		// Refresh starts again from the first page; loading the next page must then end the same
		// way.
		rc.onRefresh();
		waitFor(rowCount(list(rc), 10));
		rc.onLoad();
		waitFor(noMoreRows(list(rc)));

		// Search opens the day-range filter; days 3 to 5 are inclusive, so 日程3, 日程4 and 日程5
		// remain, newest first.
		rc.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
		pickDay(rc.findViewById(R.id.select_date_item_start_l), 2015, 1, 3);
		pickDay(rc.findViewById(R.id.select_date_item_end_l), 2015, 1, 5);
		rc.findViewById(R.id.select_date_yes_btn).performClick();
		waitFor(rowCount(list(rc), 3));
		assertEquals("日程5", text(row(list(rc), 0), R.id.ri_cheng_list_item_count));
	}

	// ---- plans

	@Test
	public void addingAPlanWithALineChangedBeforeSavingShowsItInTheList() throws Exception {
		final PlanGuanLiActivity plans = open(PlanGuanLiActivity.class, null);
		plans.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		Intent add = shadowOf(plans).getNextStartedActivityForResult().intent;
		AddPlanActivity form = Robolectric.buildActivity(AddPlanActivity.class, add).setup().get();
		input(form.findViewById(R.id.modify_plane_title_l), "三月工作计划");
		((Spinner) form.findViewById(R.id.modify_plane_type)).setSelection(3);
		// Tapping the content area starts the line screen for a result; line fills it and hands
		// the result back.
		form.findViewById(R.id.plancontext).performClick();
		line(form, AddDetailPlanActivity.class, "完成需求评审");
		ListView lines = (ListView) form.findViewById(R.id.plan_detail_list);
		lines.getAdapter().getView(0, null, lines).findViewById(R.id.btn_modify).performClick();
		line(form, ModifyDetailPlanActivity.class, "完成需求评审及排期");
		// The save button must be visible once the plan has a line.
		assertEquals(View.VISIBLE, form.findViewById(R.id.yes_btn).getVisibility());
		form.findViewById(R.id.yes_btn).performClick();
		waitFor(finished(form));
		// The form's own result code and intent are handed back, unlike the schedule tests,
		// because the new plan travels in them.
		shadowOf(plans).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		// A row with no intPID is the one the screen shows ahead of the reload; the wait ends only
		// when the single row has its server id.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Adapter a = adapter(list(plans));
				return a.getCount() == 1 && ((PlanInfo) a.getItem(0)).getIntPID() != null;
			}
		});
		View row = row(list(plans), 0);
		assertEquals("三月工作计划", text(row, R.id.plane_title));
		assertEquals("月计划", text(row, R.id.plane_type));
		Map<String, String> line = server.db.table("PlanDetail").all().get(0);
		assertEquals("完成需求评审及排期", line.get("varContent"));
		// The line's start day is the one line picks (2015/3/2), stored zero-padded.
		assertEquals("2015/03/02", line.get("dtmStartTime"));
	}

	@Test
	public void openingAPlanAndChangingTitleTypeAndLinesSavesThem() throws Exception {
		Map<String, String> plan = plan("1", "旧标题", "2015/03/01 09:00:00");
		planLine(plan, "第一项");
		planLine(plan, "第二项");
		PlanGuanLiActivity plans = open(PlanGuanLiActivity.class, null);
		waitFor(rowCount(list(plans), 1));
		// The detail button starts PlanDetailActivity as a plain start, not for a result.
		row(list(plans), 0).findViewById(R.id.btn_detail).performClick();
		final PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class,
				shadowOf(plans).getNextStartedActivity()).setup().get();
		final ListView lines = (ListView) detail.findViewById(R.id.plan_detail_list);
		// Lines load after the screen opens; the adapter is null until then.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lines.getAdapter() != null && lines.getAdapter().getCount() == 2;
			}
		});
		// The title on the detail screen opens its input dialog on a long tap.
		input(detail.findViewById(R.id.modify_plane_title_l), "新标题", true);
		((Spinner) detail.findViewById(R.id.modify_plane_type)).setSelection(1);
		View first = lines.getAdapter().getView(0, null, lines);
		lines.performItemClick(first, 0, 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.footer).getVisibility());
		first.findViewById(R.id.btn_modify).performClick();
		line(detail, ModifyDetailPlanActivity.class, "第一项已改");
		// The second line (第二项) is deleted; only the modified first line and the added one should
		// reach the server.
		lines.getAdapter().getView(1, null, lines).findViewById(R.id.btn_delete).performClick();
		detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		line(detail, AddDetailPlanActivity.class, "新增一项");
		detail.findViewById(R.id.yes_btn).performClick();
		// One save sends title, type and all line changes; its toast marks the end.
		waitFor(toast("保存成功"));
		// The map insert returned is read again, so the server's update is expected to change that
		// same stored row.
		assertEquals("新标题", plan.get("varTitle"));
		assertEquals("2", plan.get("chrPlanType"));
		List<String> saved = new ArrayList<String>();
		// Lines are read ordered by intPDID; the modified line must come before the added one.
		for (Map<String, String> l : server.db.table("PlanDetail").select().order("intPDID", false).list()) {
			saved.add(l.get("varContent"));
		}
		assertArrayEquals(new String[] {"第一项已改", "新增一项"}, saved.toArray());
	}

	@Test
	public void deletingAPlanRemovesItAndItsLines() throws Exception {
		// One plan with one line; deleting the plan must clear both tables.
		planLine(plan("1", "三月计划", "2015/03/01 09:00:00"), "第一项");
		PlanGuanLiActivity plans = open(PlanGuanLiActivity.class, null);
		waitFor(rowCount(list(plans), 1));
		row(list(plans), 0).findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.input_yes).performClick();
		waitFor(rowCount(list(plans), 0));
		assertEquals(0, server.db.table("Plan").size());
		assertEquals(0, server.db.table("PlanDetail").size());
	}

	@Test
	public void planListPagesByTenAndFiltersByTypeTitleAndDays() throws Exception {
		// Ten type "1" plans on days 3/1 to 3/10 plus one type "3" plan make eleven, one more than
		// a page.
		for (int day = 1; day <= 10; day++) {
			plan("1", "日计划" + day, "2015/03/" + day + " 09:00:00");
		}
		plan("3", "三月总计划", "2015/03/20 09:00:00");
		PlanGuanLiActivity plans = open(PlanGuanLiActivity.class, null);
		waitFor(rowCount(list(plans), 10));
		// The next page brings the eleventh row and the footer says no more.
		plans.onLoad();
		waitFor(rowCount(list(plans), 11));
		assertEquals("没有更多数据了", footer(list(plans)));

		plans.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
		// Popup index 0 with no other filter leaves the ten type "1" plans.
		popup(plans.findViewById(R.id.plane_GL_type_l), 0);
		plans.findViewById(R.id.select_date_yes_btn).performClick();
		waitFor(rowCount(list(plans), 10));
		// Filters add up: title 计划1 matches 日计划1 and 日计划10, and the days 3/2 to 3/10 drop 日计划1,
		// leaving only 日计划10.
		input(plans.findViewById(R.id.plane_GL_title_l), "计划1");
		pickDay(plans.findViewById(R.id.plane_GL_start_l), 2015, 3, 2);
		pickDay(plans.findViewById(R.id.plane_GL_end_l), 2015, 3, 10);
		plans.findViewById(R.id.select_date_yes_btn).performClick();
		waitFor(rowCount(list(plans), 1));
		assertEquals("日计划10", text(row(list(plans), 0), R.id.plane_title));
	}

	// ---- work summaries

	@Test
	public void addingAWorkSummaryShowsItInTheList() throws Exception {
		final WorkSummaryActivity summaries = open(WorkSummaryActivity.class, null);
		summaries.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		Intent add = shadowOf(summaries).getNextStartedActivityForResult().intent;
		AddWorkSummaryActivity form = Robolectric.buildActivity(AddWorkSummaryActivity.class, add).setup().get();
		((Spinner) form.findViewById(R.id.add_work_summary_type)).setSelection(2);
		pickDay(form.findViewById(R.id.add_work_summary_start_l), 2015, 3, 1);
		pickDay(form.findViewById(R.id.add_work_summary_end_l), 2015, 3, 31);
		((EditText) form.findViewById(R.id.add_work_summary_count)).setText("三月完成两个版本");
		form.findViewById(R.id.add_work_summary_yes_btn).performClick();
		// The save is not done at the click, so the form is still open; it finishes once the
		// server replies.
		assertFalse(form.isFinishing());
		waitFor(form::isFinishing);
		// This form reports RESULT_OK, which is then handed to the list.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		shadowOf(summaries).receiveResult(add, Activity.RESULT_OK, null);
		// summaryRows waits for server rows only, skipping the row put in ahead of the reload.
		waitFor(summaryRows(summaries, 1));
		View row = row(list(summaries), 0);
		assertEquals("月总结", text(row, R.id.work_summary_type));
		assertEquals("2015/03/01", text(row, R.id.work_summary_start));
		assertEquals("2015/03/31", text(row, R.id.work_summary_end));
		assertEquals("三月完成两个版本", text(row, R.id.work_summary_count));
	}

	@Test
	public void aWorkSummaryNeedsDatesTypeAndContent() throws Exception {
		// Each refusal names the first missing field: end date, then start date, then type, then
		// content.
		AddWorkSummaryActivity form = open(AddWorkSummaryActivity.class, null);
		View yes = form.findViewById(R.id.add_work_summary_yes_btn);
		yes.performClick();
		assertEquals("请输入结束日期。", ShadowToast.getTextOfLatestToast());
		pickDay(form.findViewById(R.id.add_work_summary_end_l), 2015, 3, 31);
		yes.performClick();
		assertEquals("请输入开始日期。", ShadowToast.getTextOfLatestToast());
		pickDay(form.findViewById(R.id.add_work_summary_start_l), 2015, 3, 1);
		yes.performClick();
		assertEquals("请选择总结类型。", ShadowToast.getTextOfLatestToast());
		((Spinner) form.findViewById(R.id.add_work_summary_type)).setSelection(1);
		yes.performClick();
		assertEquals("请输入总结内容。", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		((EditText) form.findViewById(R.id.add_work_summary_count)).setText("三月");
		// With content filled in, moving the start to 4/1 puts it after the 3/31 end, which must
		// be refused without saving.
		pickDay(form.findViewById(R.id.add_work_summary_start_l), 2015, 4, 1);
		yes.performClick();
		waitFor(toast("结束日期不能早于开始日期"));
		assertEquals(0, server.db.table("WorkSummary").size());
	}

	@Test
	public void modifyingAWorkSummarySavesIt() throws Exception {
		// The returned map is the stored row, read after the save to see chrWSType.
		Map<String, String> saved = summary("1", "2015/03/02", "2015/03/08", "第一周");
		final WorkSummaryActivity summaries = open(WorkSummaryActivity.class, null);
		waitFor(rowCount(list(summaries), 1));
		row(list(summaries), 0).findViewById(R.id.btn_modify).performClick();
		Intent modify = shadowOf(summaries).getNextStartedActivityForResult().intent;
		ModifyWorkSummaryActivity form = Robolectric.buildActivity(ModifyWorkSummaryActivity.class, modify).setup().get();
		((Spinner) form.findViewById(R.id.add_work_summary_type)).setSelection(1);
		((EditText) form.findViewById(R.id.add_work_summary_count)).setText("二月总结");
		form.findViewById(R.id.add_work_summary_yes_btn).performClick();
		waitFor(finished(form));
		shadowOf(summaries).receiveResult(modify, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		waitFor(summaryRows(summaries, 1));
		assertEquals("二月总结", text(row(list(summaries), 0), R.id.work_summary_count));
		assertEquals("月总结", text(row(list(summaries), 0), R.id.work_summary_type));
		assertEquals("2", saved.get("chrWSType"));
	}

	@Test
	public void deletingAWorkSummaryRemovesIt() throws Exception {
		summary("1", "2015/03/02", "2015/03/08", "第一周");
		WorkSummaryActivity summaries = open(WorkSummaryActivity.class, null);
		waitFor(rowCount(list(summaries), 1));
		row(list(summaries), 0).findViewById(R.id.btn_delete).performClick();
		// The confirm button of the delete dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.input_yes).performClick();
		waitFor(rowCount(list(summaries), 0));
		assertEquals(0, server.db.table("WorkSummary").size());
	}

	@Test
	public void workSummaryListPagesByTenAndFiltersByTypeAndDays() throws Exception {
		// Week w spans days 1+3w to 3+3w of January: week 0 is 1/1 to 1/3, week 1 is 1/4 to 1/6,
		// week 9 is 1/28 to 1/30.
		for (int week = 0; week < 10; week++) {
			summary("1", "2015/1/" + (1 + week * 3), "2015/1/" + (3 + week * 3), "周" + week);
		}
		// A single type "2" summary makes the eleventh row.
		summary("2", "2015/2/1", "2015/2/28", "二月");
		final WorkSummaryActivity summaries = open(WorkSummaryActivity.class, null);
		waitFor(rowCount(list(summaries), 10));
		summaries.onLoad();
		waitFor(rowCount(list(summaries), 11));
		assertEquals("没有更多数据了", footer(list(summaries)));
		// Refresh returns to the first page of ten; the next load must again bring the eleventh.
		summaries.onRefresh();
		waitFor(rowCount(list(summaries), 10));
		summaries.onLoad();
		waitFor(rowCount(list(summaries), 11));

		summaries.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
		// Popup index 1 keeps only the type "2" summary, 二月.
		popup(summaries.findViewById(R.id.plane_GL_type_l), 1);
		summaries.findViewById(R.id.select_date_yes_btn).performClick();
		waitFor(rowCount(list(summaries), 1));
		assertEquals("二月", text(row(list(summaries), 0), R.id.work_summary_count));
		// Back to index 0 with days 1/4 to 1/9: weeks 1 (1/4 to 1/6) and 2 (1/7 to 1/9) fit, week
		// 0 and week 3 (1/10 to 1/12) do not, giving 2 rows.
		popup(summaries.findViewById(R.id.plane_GL_type_l), 0);
		pickDay(summaries.findViewById(R.id.plane_GL_start_l), 2015, 1, 4);
		pickDay(summaries.findViewById(R.id.plane_GL_end_l), 2015, 1, 9);
		summaries.findViewById(R.id.select_date_yes_btn).performClick();
		waitFor(rowCount(list(summaries), 2));
	}

	// ---- daily report and field summary

	@Test
	public void aSubmittedDailyReportIsListedAndOpens() throws Exception {
		DailyWorkReportActivity daily = submitDaily("完成接口联调");
		// note_list switches the screen to the submitted reports shown in the recycler view.
		daily.findViewById(R.id.note_list).performClick();
		final RecyclerView list = (RecyclerView) daily.findViewById(R.id.recycler_view);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getChildCount() == 1;
			}
		});
		assertEquals("完成接口联调", text(list.getChildAt(0), R.id.daily_content));
		// Tapping a report opens an AlertDialog holding its full text.
		list.getChildAt(0).performClick();
		waitFor(dialogSays("完成接口联调"));
	}

	@Test
	public void anEmptyDailyReportIsRefusedFromTheCommitMenu() throws Exception {
		DailyWorkReportActivity daily = open(DailyWorkReportActivity.class, null);
		// Loop work is run before the menu is used, as in submitDaily.
		shadowOf(Looper.getMainLooper()).idle();
		// The commit menu item with an empty edit must only toast; no Daily row is written.
		shadowOf(daily).clickMenuItem(R.id.action_add);
		assertEquals("请输入日报内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.db.table("Daily").size());
	}

	@Test
	public void fieldSummaryShowsTodaysTripAndDailyReportAndOpensThem() throws Exception {
		// The daily report is submitted first so the summary has two rows: a trip and this report.
		submitDaily("走访三家门店");
		SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class).setup().get();
		final RecyclerView list = (RecyclerView) summary.findViewById(R.id.recycler_view);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getChildCount() == 2;
			}
		});
		// The header shows today's date as month-day.
		assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), text(summary.getWindow().getDecorView(), R.id.date_now));
		rowWith(list, "出差").performClick();
		// The trip dialog lists departure, destination, current position, trip type and task, one
		// per line, from the trip record.
		waitFor(dialogSays("出发地：总公司\n目的地：上海分公司\n当前位置：上海市浦东新区\n出差类型：1\n出差任务：季度设备巡检"));
		rowWith(list, "走访三家门店").performClick();
		waitFor(dialogSays("走访三家门店"));
	}

	// ---- settings and update

	@Test
	public void settingsKeepTheMenuStyleAndSwitchTheReminderService() throws Exception {
		// The flag is static, so it keeps this value for later tests in the same run.
		ClientConServerThread.flag = true;
		OptionActivity options = open(OptionActivity.class, null);
		options.findViewById(R.id.button2).performClick();
		// button2 stores "lIST_MENU", spelled as it stands, and button1 stores "TABLE_MENU" under
		// the same key.
		assertEquals("lIST_MENU", SharedPreferencesUtil.get(options, "USER_MENU_OPTION", ""));
		options.findViewById(R.id.button1).performClick();
		assertEquals("TABLE_MENU", SharedPreferencesUtil.get(options, "USER_MENU_OPTION", ""));
		Switch reminder = (Switch) options.findViewById(R.id.switch1);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Each switch click alternates: start XTService, stop it, start it again, and the third
		// toast differs from the first.
		reminder.performClick();
		assertEquals(XTService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		assertEquals("提醒已开启", ShadowToast.getTextOfLatestToast());
		reminder.performClick();
		assertEquals(XTService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		assertEquals("提醒已关闭", ShadowToast.getTextOfLatestToast());
		reminder.performClick();
		assertEquals(XTService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		assertEquals("提醒已再次开启", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmingTheUpdateDownloadsTheApkToTheEnd() throws Exception {
		Table versions = server.db.table("Version");
		// A Version row with varVerson "4" and an apk path makes WelcomeActivity offer the update
		// that download confirms.
		Map<String, String> newer = versions.insert(Table.row("varVerson", "4", "varApkUrl", "/app.apk"));
		try {
			WelcomeActivity welcome = download();
			ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			// The progress dialog reaches 100 and is closed at the end.
			assertEquals(100, progress.getProgress());
			assertFalse(progress.isShowing());
			// The same file is fetched from the server's base URL and compared byte for byte with
			// the saved copy.
			InputStream served = new URL(server.base + "app.apk").openStream();
			try {
				// The saved file name carries the version: xt_4.apk for varVerson "4".
				byte[] apk = Files.readAllBytes(new File(welcome.getExternalCacheDir(), "xt_4.apk").toPath());
				assertArrayEquals(readAll(served), apk);
			} finally {
				served.close();
			}
		} finally {
			// Removed even on failure so no later test sees an update offer.
			versions.delete(newer.get(versions.key));
		}
	}

	@Test
	public void aFailedDownloadShowsTheFailureDialog() throws Exception {
		Table versions = server.db.table("Version");
		// A path the server does not serve makes the download fail.
		Map<String, String> newer = versions.insert(Table.row("varVerson", "4", "varApkUrl", "/no-such.apk"));
		try {
			download();
			Dialog failure = ShadowDialog.getLatestDialog();
			// Failure shows a CustomDialog, not the progress dialog.
			assertTrue(failure instanceof CustomDialog);
			assertEquals("更新失败，请您重新登录", text(failure.getWindow().getDecorView(), R.id.input_title));
		} finally {
			versions.delete(newer.get(versions.key));
		}
	}

	// ---- helpers

	/** Opens WelcomeActivity, confirms the update and runs the download it starts. */
	private static WelcomeActivity download() throws Exception {
		// The update offer comes after the version check, so the ContentDialog is awaited.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof ContentDialog;
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.content_yes).performClick();
		// Confirming must start UpdateService, which is then checked by class name.
		Intent service = shadowOf(welcome).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		// handleIntent runs the download on the test thread, so it has ended when this returns.
		Robolectric.buildIntentService(UpdateService.class, service).create().handleIntent();
		// Runs main-thread work the download posted, such as progress updates and closing or
		// showing dialogs.
		shadowOf(Looper.getMainLooper()).idle();
		return welcome;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop; every n greater than zero
		// is copied.
		for (int n; (n = in.read(b)) > 0; ) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}

	/** Writes and submits a daily report on DailyWorkReportActivity. */
	private static DailyWorkReportActivity submitDaily(String content) throws Exception {
		DailyWorkReportActivity daily = open(DailyWorkReportActivity.class, null);
		// Loop work is run first so the screen is ready before the edit is found.
		shadowOf(Looper.getMainLooper()).idle();
		EditText edit = (EditText) daily.findViewById(R.id.daily_edit);
		// Focus goes to the edit, as a user's tap would give it.
		shadowOf(daily).setCurrentFocus(edit);
		edit.setText(content);
		daily.findViewById(R.id.daily_commit).performClick();
		// The success toast marks that the server took the report.
		waitFor(toast("提交成功"));
		return daily;
	}

	private static Map<String, String> schedule(String day, String content) {
		// The day fills both dtmSchedule and dtmOperateTime.
		return server.db.table("Schedule", "intSID").insert(Table.row("intSID", "", "varPerCode", ME, "varContent", content,
				"dtmSchedule", day, "dtmOperateTime", day));
	}

	private static Map<String, String> plan(String type, String title, String time) {
		return server.db.table("Plan", "intPID").insert(Table.row("intPID", "", "varPerCode", ME, "chrPlanType", type,
				"varTitle", title, "dtmOperateTime", time));
	}

	private static void planLine(Map<String, String> plan, String content) {
		// Every line spans 2015/03/02 to 2015/03/06, the same days line picks.
		server.db.table("PlanDetail", "intPDID").insert(Table.row("intPDID", "", "intPID", plan.get("intPID"),
				"dtmStartTime", "2015/03/02", "dtmEndTime", "2015/03/06", "varContent", content));
	}

	private static Map<String, String> summary(String type, String start, String end, String text) {
		// The start day also fills dtmOperateTime.
		return server.db.table("WorkSummary", "intWSID").insert(Table.row("intWSID", "", "varPerCode", ME, "chrWSType", type,
				"dtmStartTime", start, "dtmEndTime", end, "nvrSummary", text, "dtmOperateTime", start));
	}

	/** Fills the plan line screen the host started (days 2015/3/2 to 2015/3/6) and hands its result back. */
	private static void line(Activity host, Class<? extends Activity> screen, String content) {
		// The host must have just started the screen for a result; that intent builds the form.
		Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
		Activity form = Robolectric.buildActivity(screen, started).setup().get();
		pickDay(form.findViewById(R.id.modify_plane_start_l), 2015, 3, 2);
		pickDay(form.findViewById(R.id.modify_plane_end_l), 2015, 3, 6);
		((EditText) form.findViewById(R.id.modify_plane_count)).setText(content);
		form.findViewById(R.id.modify_plane_yes_btn).performClick();
		// The result is read right after the click, so the line screen must set it at once.
		shadowOf(host).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	/** Taps the row and picks the day in the date dialog it opens. */
	private static void pickDay(View row, int year, int month, int day) {
		row.performClick();
		// The cast fails if the tap did not open a date dialog.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are 0-based: month 3 becomes 2, March.
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work the date listener posted, so the row shows the new day.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void input(View row, String text) {
		input(row, text, false);
	}

	/** Taps (or long-taps) the row and confirms the text in the input dialog it opens. */
	private static void input(View row, String text, boolean longTap) {
		// The long tap is used where the screen opens the input dialog that way, as on the plan
		// detail title.
		if (longTap) {
			row.performLongClick();
		} else {
			row.performClick();
		}
		CustomInPutDialog dialog = (CustomInPutDialog) ShadowDialog.getLatestDialog();
		// The text goes into the dialog's own edit field before it is confirmed.
		dialog.getCoutent().setText(text);
		dialog.findViewById(R.id.input_yes).performClick();
	}

	/** Taps the row and chooses the item at index in the popup list it opens. */
	private static void popup(View row, int index) {
		row.performClick();
		// The popup is found through the application shadow as the latest one opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView().findViewById(R.id.popu_window_list);
		// Position and id are both the index; no item view is passed.
		items.performItemClick(null, index, index);
	}

	private static ListView list(Activity screen) {
		// Every list screen tested here uses the ri_cheng_list id.
		return (ListView) screen.findViewById(R.id.ri_cheng_list);
	}

	/** The screen's own adapter (without the list's header and footer). */
	private static Adapter adapter(ListView list) {
		// The cast assumes the list wraps its adapter for a header or footer; the count from here
		// leaves those out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static View row(ListView list, int position) {
		// Builds a fresh, detached row from the adapter's current data each call, so checks read
		// the data rather than an on-screen row.
		return adapter(list).getView(position, null, list);
	}

	private static String footer(ListView list) {
		HeaderViewListAdapter all = (HeaderViewListAdapter) list.getAdapter();
		// The last item of the wrapping adapter is the footer, expected to be a TextView.
		return ((TextView) all.getView(all.getCount() - 1, null, list)).getText().toString();
	}

	private static Callable<Boolean> rowCount(final ListView list, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Counts only the screen's own items, not the header or footer.
				return adapter(list).getCount() == n;
			}
		};
	}

	/** The list's footer says the last page has come. */
	private static Callable<Boolean> noMoreRows(final ListView list) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "没有更多数据了".equals(footer(list));
			}
		};
	}

	/** n rows, all from the server (a row the screen puts in ahead of the reload has no id). */
	private static Callable<Boolean> summaryRows(final Activity screen, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Adapter a = adapter(list(screen));
				for (int i = 0; i < a.getCount(); i++) {
					// A row without intWSID is not from the server yet, so the wait goes on.
					if (((WorkSummaryInfo) a.getItem(i)).getIntWSID() == null) {
						return false;
					}
				}
				// The count is checked only once every row has its id.
				return a.getCount() == n;
			}
		};
	}

	private static Callable<Boolean> finished(final Activity screen) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		};
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/** The latest dialog is an AlertDialog with this message. */
	private static Callable<Boolean> dialogSays(final String message) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				// String.valueOf turns the message, a CharSequence, into text; a null message
				// becomes "null", which never matches.
				return d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
			}
		};
	}

	private static View rowWith(RecyclerView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Matches by substring of the row's content text, so a trip row matches on "出差" alone.
			if (text(list.getChildAt(i), R.id.content).contains(text)) {
				return list.getChildAt(i);
			}
		}
		// No match fails the test at once instead of timing out later.
		throw new AssertionError("no row with " + text);
	}

}
