/*
 * Drives the HR screens for contracts, performance records and attendance under Robolectric and
 * checks both what the screens display and what the server database tables hold afterwards. Most
 * tests seed rows straight into the tables, open a list activity, and take the Intent it starts
 * from nextStarted. They then build the next activity from that Intent and fill its fields with
 * helpers that click a row and answer the dialog it opens. Because loading is asynchronous, tests
 * poll with waitFor instead of asserting at once. Rows are read from the list with id
 * employee_list, unwrapped from its header adapter so the load-more footer is not counted as a
 * row.
 */
package com.velteto.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.EditText;
import android.widget.TextView;

import com.velteto.xt.ui.AddContractActivity;
import com.velteto.xt.ui.AddJiXiaoActivity;
import com.velteto.xt.ui.AddKaoQinActivity;
import com.velteto.xt.ui.AllContractActivity;
import com.velteto.xt.ui.AllJiXiaoActivity;
import com.velteto.xt.ui.AllKaoQinActivity;
import com.velteto.xt.ui.AllRenewContractActivity;
import com.velteto.xt.ui.ModifyContractActivity;
import com.velteto.xt.ui.ModifyJiXiaoActivity;
import com.velteto.xt.ui.MonthKaoQinActivity;
import com.velteto.xt.ui.MyJiXiaoActivity;
import com.velteto.xt.ui.MyKaoqinActivity;
import com.velteto.xt.ui.RenewContractActivity;
import com.velteto.xt.view.CustomInPutDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import oaserver.Table;

/**
 * Contracts, performance (JiXiao) and attendance (KaoQin): each job through its screens against the
 * server stand-in, then the rules they rest on.
 */
public class HrTest extends AppTest {
	/**
	 * Personnel codes that contract, performance and attendDay look up in the Personnel table to
	 * copy the name and organisation fields. Assertions pair CLERK with the name searched for and
	 * ADMIN with the employee picked under the administrator position.
	 */
	private static final String ADMIN = "PE0000000001", CLERK = "PE0000000002";

	// ---- contracts

	@Test
	public void contractListShowsTheStoredContractsAndSearchesByName() throws Exception {
		// A time-stamped code lets this test recognise its own contract among rows that other
		// tests left in the shared tables.
		String code = unique("HT");
		contract(code, CLERK, "2031/12/31");
		// The second contract belongs to ADMIN, so the search below must filter it out.
		contract(unique("HT"), ADMIN, "2031/12/31");
		AllContractActivity list = open(AllContractActivity.class, null);
		// Waiting for more than one row ensures the first load has finished before the search
		// replaces it.
		waitFor(() -> rows(list) > 1);
		type(list, R.id.search_item_company_tv, "张伟");
		list.findViewById(R.id.search_item_yes).performClick();
		// The search has returned once this test's contract heads the list.
		waitFor(() -> code.equals(first(list, R.id.all_contract_list_item_varCCode)));
		// Every row must carry the searched name, which proves the ADMIN contract was dropped.
		for (int i = 0; i < rows(list); i++) {
			assertEquals("张伟", text(row(list, i), R.id.all_contract_list_item_varRealName));
		}
		// contract seeds chrCType "1", so the list shows the fixed-term label for it.
		assertEquals("固定期限合同", first(list, R.id.all_contract_list_item_chrCType));
		assertEquals("生效中", first(list, R.id.all_contract_list_item_chrStatus));
	}

	@Test
	public void addingAContractStoresItWithItsScanAndTheListShowsIt() throws Exception {
		AllContractActivity list = open(AllContractActivity.class, null);
		// The add menu item starts the add screen; its Intent is kept so the list can be handed a
		// result for it further down.
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		Intent addIntent = nextStarted(list);
		AddContractActivity add = Robolectric.buildActivity(AddContractActivity.class, addIntent).setup().get();
		String code = unique("HT");
		type(add, R.id.add_contract_num_l, code);
		choose(add, R.id.add_contract_type, "固定期限合同");
		pickEmployee(add, "行政专员", "张伟");
		pickDate(add, R.id.add_contract_dtmSignTime_l, 2015, 3, 1);
		pickDate(add, R.id.add_contract_strTryBgTime_l, 2015, 3, 1);
		pickDate(add, R.id.add_contract_strTryEndTime_l, 2015, 5, 31);
		pickDate(add, R.id.add_contract_strUseTime_l, 2015, 6, 1);
		pickDate(add, R.id.add_contract_strEndTime_l, 2030, 2, 28);
		// Tapping the scan field starts an image pick for a result. The test answers it with a
		// media Uri, then answers the crop request that follows with an 8x8 bitmap in the "data"
		// extra.
		add.findViewById(R.id.add_contract_strUrl).performClick();
		ShadowActivity shadow = shadowOf(add);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		// The scan is uploaded behind the progress dialog, so saving waits until the dialog is
		// hidden.
		waitFor(() -> !add.progressDialog.isShowing());
		add.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(() -> contracts().get(code) != null);
		Map<String, String> stored = contracts().get(code);
		assertEquals(CLERK, stored.get("varPerCode"));
		// The fixed-term label is stored as type "1". The picked dates come back as yyyy/MM/dd,
		// for example 2015, 5, 31 as "2015/05/31".
		assertEquals("1", stored.get("chrCType"));
		assertEquals("2015/05/31", stored.get("dtmOnTrialEnd"));
		assertEquals("2030/02/28", stored.get("dtmEndTime"));
		// The stored attachment is the upload URL under the server's base address, and the message
		// shows the actual value if the check fails.
		assertTrue(stored.get("varAnnext"), stored.get("varAnnext").startsWith(server.base + "upload/"));

		// The list is expected to reload even when the add screen returns RESULT_CANCELED.
		shadowOf(list).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
		waitFor(() -> code.equals(first(list, R.id.all_contract_list_item_varCCode)));
		assertEquals("张伟", first(list, R.id.all_contract_list_item_varRealName));
	}

	@Test
	public void modifyingAContractToTheFirstTypeKeepsItsEmployeeAndTheListShowsTheChange() throws Exception {
		String code = unique("HT");
		// Seeding type "3" makes choosing the fixed-term label below a real change to "1".
		contract(code, CLERK, "2031/12/31").put("chrCType", "3");
		AllContractActivity list = open(AllContractActivity.class, null);
		waitFor(() -> code.equals(first(list, R.id.all_contract_list_item_varCCode)));
		row(list, 0).findViewById(R.id.pwd_item_btnModify).performClick();
		Intent modifyIntent = nextStarted(list);
		ModifyContractActivity modify = Robolectric.buildActivity(ModifyContractActivity.class, modifyIntent).setup().get();
		// Editing before the screen has loaded the contract would race with that load, so the test
		// waits for the number to appear first.
		waitFor(() -> code.equals(text(modify, R.id.add_contract_num)));
		choose(modify, R.id.add_contract_type, "固定期限合同");
		pickDate(modify, R.id.add_contract_strEndTime_l, 2032, 6, 30);
		modify.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(() -> "2032/06/30".equals(contracts().get(code).get("dtmEndTime")));
		// The employee code must survive the type change unchanged.
		assertEquals("1", contracts().get(code).get("chrCType"));
		assertEquals(CLERK, contracts().get(code).get("varPerCode"));

		// A RESULT_OK from the modify screen makes the list reload and show the new end date.
		shadowOf(list).receiveResult(modifyIntent, Activity.RESULT_OK, null);
		waitFor(() -> "2032/06/30".equals(first(list, R.id.all_contract_list_item_dtmEndTime)));
		assertEquals("固定期限合同", first(list, R.id.all_contract_list_item_chrCType));
	}

	@Test
	public void aContractDueForRenewalIsRenewedWithNewDatesAndLeavesTheRenewalList() throws Exception {
		String code = unique("HT");
		// An end date ten days from today places the contract in the renewal list.
		contract(code, CLERK, day(later(10)));
		AllRenewContractActivity list = open(AllRenewContractActivity.class, null);
		waitFor(() -> position(list, code) >= 0);
		row(list, position(list, code)).findViewById(R.id.pwd_item_btnModify).performClick();
		RenewContractActivity renew = Robolectric.buildActivity(RenewContractActivity.class, nextStarted(list)).setup().get();
		waitFor(() -> code.equals(text(renew, R.id.add_contract_num)));
		assertEquals("张伟", text(renew, R.id.add_contract_name));
		// The new term starts the day after the old end and runs 3 * 365 = 1095 days from today.
		pickDate(renew, R.id.add_contract_strUseTime_l, later(11));
		pickDate(renew, R.id.add_contract_strEndTime_l, later(3 * 365));
		renew.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(() -> "续签成功".equals(ShadowToast.getTextOfLatestToast()));
		// Renewal sets intRenewed to "1" and moves the contract's end date. A ContractRenewal row
		// records the new effect date.
		assertEquals("1", contracts().get(code).get("intRenewed"));
		assertEquals(day(later(3 * 365)), contracts().get(code).get("dtmEndTime"));
		assertEquals(day(later(11)), server.db.table("ContractRenewal").select().eq("varCCode", code).first().get("dtmEffectTime"));

		// After a refresh the renewed contract no longer appears among those due.
		list.onRefresh();
		waitFor(() -> position(list, code) < 0);
	}

	// ---- performance

	@Test
	public void performanceListShowsRewardsAndPenaltiesAndSearchesByName() throws Exception {
		String reason = unique("迟到罚款");
		// Type "2" is a penalty and type "1" a reward. Only the CLERK record should match the name
		// search.
		performance(CLERK, "2", "2014/05/06", "80", reason);
		performance(ADMIN, "1", "2014/05/07", "500", unique("季度奖"));
		AllJiXiaoActivity list = open(AllJiXiaoActivity.class, null);
		waitFor(() -> rows(list) > 1);
		type(list, R.id.search_item_company_tv, "张伟");
		list.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> reason.equals(first(list, R.id.all_jixiao_item_desc)));
		for (int i = 0; i < rows(list); i++) {
			assertEquals("张伟", text(row(list, i), R.id.all_jixiao_item_varRealName));
		}
		// The stored type "2" is displayed with the penalty label.
		assertEquals("惩罚", first(list, R.id.all_jixiao_item_chrCType));
		assertEquals("80", first(list, R.id.all_jixiao_item_money));
		assertEquals("2014/05/06", first(list, R.id.all_jixiao_item_kahe_date));
	}

	@Test
	public void addingAPenaltyStoresItForTheChosenEmployee() throws Exception {
		AllJiXiaoActivity list = open(AllJiXiaoActivity.class, null);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		AddJiXiaoActivity add = Robolectric.buildActivity(AddJiXiaoActivity.class, nextStarted(list)).setup().get();
		pickEmployee(add, "系统管理员", "王建国");
		choose(add, R.id.add_contract_type, "惩罚");
		pickDate(add, R.id.add_contract_kaohe_time_l, 2014, 6, 3);
		type(add, R.id.add_contract_money_l, "200");
		String reason = unique("未按时提交报表");
		((EditText) add.findViewById(R.id.add_contract_ddsc)).setText(reason);
		add.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		// A success toast marks the save, and a refresh is then needed for the list to show the
		// new record.
		waitFor(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));

		list.onRefresh();
		waitFor(() -> reason.equals(first(list, R.id.all_jixiao_item_desc)));
		assertEquals("王建国", first(list, R.id.all_jixiao_item_varRealName));
		assertEquals("惩罚", first(list, R.id.all_jixiao_item_chrCType));
		assertEquals("200", first(list, R.id.all_jixiao_item_money));
		assertEquals("2014/06/03", first(list, R.id.all_jixiao_item_kahe_date));
	}

	@Test
	public void modifyingAPerformanceRecordChangesTheRecordTheScreenLoaded() throws Exception {
		String reason = unique("加班奖励");
		Map<String, String> record = performance(CLERK, "1", "2014/07/01", "300", reason);
		// The record count taken before editing shows afterwards that the save updated the row
		// instead of inserting a new one.
		int count = performances().size();
		AllJiXiaoActivity list = open(AllJiXiaoActivity.class, null);
		waitFor(() -> reason.equals(first(list, R.id.all_jixiao_item_desc)));
		row(list, 0).findViewById(R.id.pwd_item_btnModify).performClick();
		ModifyJiXiaoActivity modify = Robolectric.buildActivity(ModifyJiXiaoActivity.class, nextStarted(list)).setup().get();
		// The amount appearing confirms the screen has loaded the record before it is edited.
		waitFor(() -> "300".equals(text(modify, R.id.add_contract_money)));
		type(modify, R.id.add_contract_money_l, "350");
		modify.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The edited row is looked up by the intPerfID in the row that insert returned; the type
		// and employee must stay as seeded.
		Map<String, String> stored = performances().get(record.get("intPerfID"));
		assertEquals("350", stored.get("mnySanction"));
		assertEquals("1", stored.get("chrPerfType"));
		assertEquals(CLERK, stored.get("varPerCode"));
		assertEquals(count, performances().size());
	}

	@Test
	public void deletingAPerformanceRecordAfterTheWarningRemovesIt() throws Exception {
		String reason = unique("旷工扣款");
		Map<String, String> record = performance(ADMIN, "2", "2014/08/01", "50", reason);
		AllJiXiaoActivity list = open(AllJiXiaoActivity.class, null);
		waitFor(() -> reason.equals(first(list, R.id.all_jixiao_item_desc)));
		row(list, 0).findViewById(R.id.pwd_item_btnDelete).performClick();
		// Delete opens a confirmation dialog whose text warns that performance pay is affected.
		// Only its yes button removes the record.
		CustomInPutDialog warning = (CustomInPutDialog) ShadowDialog.getLatestDialog();
		assertEquals("删除绩效信息，会影响职员的绩效工资，确认删除？", warning.getCoutent().getText().toString());
		warning.findViewById(R.id.input_yes).performClick();
		// The list has reloaded once the deleted reason no longer heads it.
		waitFor(() -> !reason.equals(first(list, R.id.all_jixiao_item_desc)));
		assertNull(performances().get(record.get("intPerfID")));
	}

	@Test
	public void myPerformanceListsMineByTypeDatesAndAmount() throws Exception {
		// Five records, of which only mine passes every filter. otherType is a penalty, tooMuch is
		// 900 against a 50 to 200 range, otherMonth is dated 2013/02/07 outside January, and
		// notMine belongs to CLERK.
		String mine = unique("全勤奖"), otherType = unique("罚"), tooMuch = unique("大奖"), otherMonth = unique("二月奖"),
				notMine = unique("她的奖");
		performance(ADMIN, "1", "2013/01/05", "100", mine);
		performance(ADMIN, "2", "2013/01/06", "100", otherType);
		performance(ADMIN, "1", "2013/01/07", "900", tooMuch);
		performance(ADMIN, "1", "2013/02/07", "100", otherMonth);
		performance(CLERK, "1", "2013/01/05", "100", notMine);
		MyJiXiaoActivity my = open(MyJiXiaoActivity.class, null);
		// This screen's list has its own id, so the ListView overloads of the helpers are used.
		ListView list = (ListView) my.findViewById(R.id.my_jixiao_list);
		waitFor(() -> rows(list).getCount() > 0);
		choose(my, R.id.performance_type, "奖励");
		pickDate(my, R.id.jixiao_GL_start_l, 2013, 1, 1);
		pickDate(my, R.id.jixiao_GL_end_l, 2013, 1, 31);
		type(my, R.id.jixiao_GL_min_l, "50");
		type(my, R.id.jixiao_GL_max_l, "200");
		my.findViewById(R.id.select_date_yes_btn).performClick();
		// The filter has applied once mine appears. The rows are then read once and checked for
		// the four records that must be absent.
		waitFor(() -> shown(list, R.id.jixiao_list_item_count).contains(mine));
		List<String> reasons = shown(list, R.id.jixiao_list_item_count);
		assertFalse(reasons.contains(otherType) || reasons.contains(tooMuch) || reasons.contains(otherMonth) || reasons.contains(notMine));
		// The row's position comes from the reasons list, because the order of the filtered rows
		// is not fixed.
		assertEquals("奖励", text(rows(list).getView(reasons.indexOf(mine), null, list), R.id.jixiao_list_item_type));
		assertEquals("2013/01/05", text(rows(list).getView(reasons.indexOf(mine), null, list), R.id.jixiao_list_item_date));
	}

	// ---- attendance

	@Test
	public void attendanceListsAMonthPerEmployeeAndOpensItsDays() throws Exception {
		// No data is seeded here; the counts asserted below come from rows already present for
		// that employee in March 2015.
		AllKaoQinActivity list = open(AllKaoQinActivity.class, null);
		waitFor(() -> rows(list) > 0);
		// Any day picked in the month selects the whole month, so 2015/03/15 searches month
		// 201503.
		pickDate(list, R.id.search_item_date_tv, 2015, 3, 15);
		type(list, R.id.search_item_name_tv, "王建国");
		list.findViewById(R.id.search_item_yes).performClick();
		// The name and month together narrow the list to exactly one summary row.
		waitFor(() -> rows(list) == 1 && "201503".equals(first(list, R.id.all_kaoqin_item_intMonth)));
		View month = row(list, 0);
		assertEquals("王建国", text(month, R.id.all_kaoqin_item_name));
		assertEquals("1", text(month, R.id.all_kaoqin_item_baseLate));
		assertEquals("1", text(month, R.id.all_kaoqin_item_firstLate));
		assertEquals("1", text(month, R.id.all_kaoqin_item_secondLate));
		assertEquals("1", text(month, R.id.all_kaoqin_item_early));
		assertEquals("1", text(month, R.id.all_kaoqin_item_sick));
		assertEquals("0", text(month, R.id.all_kaoqin_item_leave));

		// The detail button opens the month's days. Seven are expected, and the row at index 6 is
		// the sick-leave day of 2015/03/10.
		month.findViewById(R.id.pwd_item_btnDetail).performClick();
		MonthKaoQinActivity detail = Robolectric.buildActivity(MonthKaoQinActivity.class, nextStarted(list)).setup().get();
		ListView days = (ListView) detail.findViewById(R.id.employee_list);
		waitFor(() -> days.getAdapter() != null);
		assertEquals(7, days.getAdapter().getCount());
		View last = days.getAdapter().getView(6, null, days);
		assertEquals("2015/03/10", text(last, R.id.month_kaoqin_item_date));
		assertEquals("病假", text(last, R.id.month_kaoqin_item_chrType));
	}

	@Test
	public void deletingAnAttendanceMonthAfterTheWarningRemovesThatPersonsMonth() throws Exception {
		// Both days fall in July 2014, so attendDay derives intMonth "201407" for both. CLERK's
		// day has an empty type.
		attendDay(ADMIN, "2014/07/01", "1");
		attendDay(CLERK, "2014/07/02", "");
		AllKaoQinActivity list = open(AllKaoQinActivity.class, null);
		waitFor(() -> rows(list) > 0);
		pickDate(list, R.id.search_item_date_tv, 2014, 7, 1);
		list.findViewById(R.id.search_item_yes).performClick();
		// Filtering by month alone gives one row per employee, assuming no other July 2014 days
		// exist in the tables.
		waitFor(() -> rows(list) == 2 && "201407".equals(first(list, R.id.all_kaoqin_item_intMonth)));
		// The order of the two rows is not fixed, so the clerk's row is found by its name.
		int clerk = "张伟".equals(first(list, R.id.all_kaoqin_item_name)) ? 0 : 1;
		row(list, clerk).findViewById(R.id.pwd_item_btnDelete).performClick();
		CustomInPutDialog warning = (CustomInPutDialog) ShadowDialog.getLatestDialog();
		assertEquals("您确定要删除当前的考勤记录吗？", warning.getCoutent().getText().toString());
		warning.findViewById(R.id.input_yes).performClick();
		// Only the clerk's month goes, and the ADMIN day must remain the sole day stored for
		// 201407.
		waitFor(() -> rows(list) == 1);
		assertEquals(1, days().select().eq("intMonth", "201407").count());
		assertEquals(ADMIN, days().select().eq("intMonth", "201407").first().get("varPerCode"));
	}

	@Test
	public void aMakeUpRecordIsStoredForTheEmployeeAndCountedInTheMonth() throws Exception {
		AddKaoQinActivity add = open(AddKaoQinActivity.class, null);
		pickEmployee(add, "行政专员", "张伟");
		pickDate(add, R.id.add_contract_dtmSignTime_l, 2015, 4, 8);
		choose(add, R.id.add_contract_type, "事假");
		// Choosing the personal-leave type reveals the make-up time row. The start and end pickers
		// are set only once it is visible.
		waitFor(() -> add.findViewById(R.id.add_contract_buluTime_l).getVisibility() == View.VISIBLE);
		pickDate(add, R.id.add_contract_strBgTime_l, 2015, 4, 8);
		pickDate(add, R.id.add_contract_strTryTime_l, 2015, 4, 9);
		((EditText) add.findViewById(R.id.add_contract_buluTime)).setText("12");
		add.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(() -> "添加成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The stored day is keyed by employee and the signing date picked above. The
		// personal-leave label is stored as type "3".
		Map<String, String> day = days().select().eq("varPerCode", CLERK).eq("dtCurDate", "2015/04/08").first();
		assertEquals("3", day.get("chrType"));
		assertEquals("2015/04/08", day.get("dtmOnJob"));
		assertEquals("2015/04/09", day.get("dtmOffJob"));
		assertEquals("12", day.get("decTime"));

		// The list is built directly rather than from a started Intent, since the add screen was
		// opened on its own.
		AllKaoQinActivity list = Robolectric.buildActivity(AllKaoQinActivity.class).setup().get();
		waitFor(() -> rows(list) > 0);
		pickDate(list, R.id.search_item_date_tv, 2015, 4, 1);
		type(list, R.id.search_item_name_tv, "张伟");
		list.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> "201504".equals(first(list, R.id.all_kaoqin_item_intMonth)));
		// The new record counts as one leave in the clerk's April 2015 summary.
		assertEquals("1", first(list, R.id.all_kaoqin_item_leave));
	}

	@Test
	public void myAttendanceShowsMyLatestMonth() throws Exception {
		// Expects the screen to show month 201503 with the same day data the attendance detail
		// test reads.
		MyKaoqinActivity my = open(MyKaoqinActivity.class, null);
		waitFor(() -> "201503".equals(text(my, R.id.month)));
		assertEquals("1", text(my, R.id.Basic_late));
		assertEquals("1", text(my, R.id.one_level_late));
		assertEquals("1", text(my, R.id.two_level_late));
		assertEquals("1", text(my, R.id.Sick_leave));
		assertEquals("1", text(my, R.id.leave_early));
		assertEquals("1", text(my, R.id.Drain_punch));
		assertEquals("0", text(my, R.id.Absenteeism));
		assertEquals("2015/03/10", text(my, R.id.data));
		assertEquals("09:00-18:00", text(my, R.id.Work_shift));
		assertEquals("病假", text(my, R.id.Makeup_type));
		assertEquals("2015/03/10", text(my, R.id.Makeup_work_time));
	}

	// ---- rules

	@Test
	public void addScreensShowTheServersRefusalOfIncompleteInput() throws Exception {
		String code = unique("HT");
		// Seeding a contract with this code gives the duplicate-number check below something to
		// match.
		contract(code, ADMIN, "2031/12/31");
		AddContractActivity contract = open(AddContractActivity.class, null);
		// Input is completed one step at a time, so each save stops at the next missing or invalid
		// field: first the number, then its duplicate, then the employee.
		contract.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(() -> "请输入合同编号".equals(ShadowToast.getTextOfLatestToast()));
		type(contract, R.id.add_contract_num_l, code);
		contract.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(() -> "合同编号已存在".equals(ShadowToast.getTextOfLatestToast()));
		type(contract, R.id.add_contract_num_l, unique("HT"));
		contract.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(() -> "请选择职员".equals(ShadowToast.getTextOfLatestToast()));

		int count = performances().size();
		AddJiXiaoActivity performance = Robolectric.buildActivity(AddJiXiaoActivity.class).setup().get();
		pickEmployee(performance, "系统管理员", "王建国");
		choose(performance, R.id.add_contract_type, "奖励");
		pickDate(performance, R.id.add_contract_kaohe_time_l, 2014, 6, 3);
		// A non-numeric amount must be refused with a toast, and the table must keep its size.
		type(performance, R.id.add_contract_money_l, "一百");
		performance.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(() -> "请输入正确的奖罚金额".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(count, performances().size());

		AddKaoQinActivity markUp = Robolectric.buildActivity(AddKaoQinActivity.class).setup().get();
		pickEmployee(markUp, "行政专员", "张伟");
		pickDate(markUp, R.id.add_contract_dtmSignTime_l, 2015, 4, 20);
		// Saving a make-up record without choosing a type shows a toast and stores no day for that
		// date.
		markUp.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(() -> "请选择补录类型".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(days().select().eq("varPerCode", CLERK).eq("dtCurDate", "2015/04/20").first());
	}

	@Test
	public void listsComeInPagesOfTenAndSayWhenThereIsNoMore() throws Exception {
		String name = unique("页");
		// Twelve contracts sharing one unique name give a full first page of 10 and a second page
		// of 2.
		for (int i = 0; i < 12; i++) {
			contract(unique("HT"), ADMIN, "2031/12/31").put("varRealName", name);
		}
		AllContractActivity list = open(AllContractActivity.class, null);
		waitFor(() -> rows(list) > 0);
		type(list, R.id.search_item_company_tv, name);
		list.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(list) == 10 && name.equals(first(list, R.id.all_contract_list_item_varRealName)));
		// The footer is read from the wrapping adapter, whose last item follows the ten rows.
		assertEquals("加载更多", footer(list));
		String top = first(list, R.id.all_contract_list_item_varCCode);
		// Loading more appends the remaining 2 rows, 10 + 2 = 12, and the footer then says that no
		// more data exist.
		list.onLoad();
		waitFor(() -> rows(list) == 12);
		assertEquals("没有更多数据了", footer(list));
		// A refresh drops back to the first page of 10, which must start with the same contract as
		// before.
		list.onRefresh();
		waitFor(() -> rows(list) == 10);
		assertEquals(top, first(list, R.id.all_contract_list_item_varCCode));
	}

	@Test
	public void aUserWithoutAllCompaniesSeesOnlyTheirCompanysContracts() throws Exception {
		contract(unique("HT"), ADMIN, "2031/12/31");
		// Logs in as a user expected to lack access to all companies. The list is built afterwards
		// so it loads under that login.
		login("zhangwei", "123456");
		AllContractActivity list = Robolectric.buildActivity(AllContractActivity.class).setup().get();
		waitFor(() -> rows(list) > 0);
		String name = unique("赵"), other = unique("HT");
		// Two contracts share a new name: one keeps the seeded ADMIN company and the other is
		// moved to company "2".
		contract(unique("HT"), ADMIN, "2031/12/31").put("varRealName", name);
		contract(other, ADMIN, "2031/12/31").putAll(Table.row("varRealName", name, "intCompanyID", "2"));
		type(list, R.id.search_item_company_tv, name);
		list.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> name.equals(first(list, R.id.all_contract_list_item_varRealName)));
		// Only the contract in the user's own company is listed, and the company "2" contract is
		// absent.
		assertEquals(1, rows(list));
		assertEquals(-1, position(list, other));
	}

	@Test
	public void theRenewalListHoldsContractsEndingWithinThirtyDaysAndARenewalNeedsNewDates() throws Exception {
		// The String local named later does not clash with the method later(int), because Java
		// keeps fields and methods in separate namespaces.
		String due = unique("HT"), later = unique("HT");
		// Ending in 20 days falls inside the 30-day window, while ending in 40 days falls outside
		// it.
		contract(due, ADMIN, day(later(20)));
		contract(later, ADMIN, day(later(40)));
		AllRenewContractActivity list = open(AllRenewContractActivity.class, null);
		waitFor(() -> position(list, due) >= 0);
		assertEquals(-1, position(list, later));
		row(list, position(list, due)).findViewById(R.id.pwd_item_btnModify).performClick();
		RenewContractActivity renew = Robolectric.buildActivity(RenewContractActivity.class, nextStarted(list)).setup().get();
		waitFor(() -> due.equals(text(renew, R.id.add_contract_num)));
		// Submitting without a new effect date and end date is refused, and intRenewed stays "0".
		renew.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(() -> "请选择续签的生效时间和结束时间".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", contracts().get(due).get("intRenewed"));
		// The due contract is deleted so it does not linger in the renewal list that other tests
		// read.
		contracts().delete(due);
	}

	@Test
	public void theMakeUpScreenLeavesTheAttendanceTypesForTheOtherScreens() throws Exception {
		Bundle month = new Bundle();
		month.putString("varPerCode", ADMIN);
		month.putString("intMonth", "201503");
		// Opening the make-up screen twice must give the same number of attendance types both
		// times.
		AddKaoQinActivity first = open(AddKaoQinActivity.class, null);
		AddKaoQinActivity second = Robolectric.buildActivity(AddKaoQinActivity.class).setup().get();
		int types = ((Spinner) first.findViewById(R.id.add_contract_type)).getCount();
		assertEquals(types, ((Spinner) second.findViewById(R.id.add_contract_type)).getCount());
		// The month detail for ADMIN in 201503 is opened afterwards. Its second day must still
		// show the late label, so the make-up screen leaves those types intact.
		MonthKaoQinActivity detail = Robolectric.buildActivity(MonthKaoQinActivity.class,
				new Intent(second, MonthKaoQinActivity.class).putExtras(month)).setup().get();
		ListView days = (ListView) detail.findViewById(R.id.employee_list);
		waitFor(() -> days.getAdapter() != null);
		assertEquals("迟到", text(days.getAdapter().getView(1, null, days), R.id.month_kaoqin_item_chrType));
	}

	// ---- helpers

	private static String unique(String prefix) {
		// Appending System.nanoTime turns "HT" into a string such as "HT" plus the current
		// nanosecond count, which keeps codes and reasons distinct between calls.
		return prefix + System.nanoTime();
	}

	private static Table contracts() {
		// Opens the Contract table keyed by varCCode, so get and delete take a contract number.
		return server.db.table("Contract", "varCCode");
	}

	private static Table performances() {
		// Keyed by intPerfID, so records are fetched by the id of the row that insert returned.
		return server.db.table("Performance", "intPerfID");
	}

	private static Table days() {
		// Attendance days are keyed by intID, but the tests mostly query them through select.
		return server.db.table("AttendDay", "intID");
	}

	/** Stores a contract as AddContract would. */
	private static Map<String, String> contract(String code, String perCode, String end) {
		// A code missing from Personnel gives null here, and the get calls below then throw. Every
		// contract copies its employee's name, company, department and position.
		Map<String, String> p = server.db.table("Personnel").get(perCode);
		return contracts().insert(Table.row("varCCode", code, "varPerCode", perCode, "varRealName", p.get("varRealName"),
				"intCompanyID", p.get("intCompanyID"), "intDepartID", p.get("intDepartID"), "intPositionID", p.get("intPositionID"),
				"chrCType", "1", "dtmSignTime", "2015/01/01", "dtmOnTrialStart", "", "dtmOnTrialEnd", "", "dtmEffectTime", "2015/01/01",
				"dtmEndTime", end, "dtmRelieveTime", "", "intRenewed", "0", "varRemark", "", "varAnnext", "",
				"varOperateMan", "admin", "dtmOperateTime", "2015/01/01 09:00:00"));
	}

	/** Stores a performance record as AddPerformance would. */
	private static Map<String, String> performance(String perCode, String type, String check, String money, String reason) {
		Map<String, String> p = server.db.table("Personnel").get(perCode);
		// intPerfID is passed empty; the record is later read back through the intPerfID of the
		// returned row.
		return performances().insert(Table.row("intPerfID", "", "varPerCode", perCode, "varRealName", p.get("varRealName"),
				"intCompanyID", p.get("intCompanyID"), "chrPerfType", type, "dtmCheck", check, "mnySanction", money,
				"varSanction", reason, "varOperateMan", "admin", "dtmOperateTime", "2015/01/01 09:00:00"));
	}

	/** Stores a punched day of the given AttendanceType. */
	private static void attendDay(String perCode, String date, String type) {
		// intMonth is built from the date's year and month digits, so "2014/07/01" gives "2014" +
		// "07" = "201407". The date must therefore be in yyyy/MM/dd form.
		days().insert(Table.row("varPerCode", perCode, "dtCurDate", date, "intMonth", date.substring(0, 4) + date.substring(5, 7),
				"dtmWork", "09:00", "dtmClosing", "18:00", "chrType", type, "dtmOnJob", "", "dtmOffJob", "", "decTime", "", "chrMarkUp", ""));
	}

	private static Calendar later(int days) {
		Calendar c = Calendar.getInstance();
		// Calendar.add carries across month and year ends, so ten days after January 25 is
		// February 4.
		c.add(Calendar.DAY_OF_MONTH, days);
		return c;
	}

	private static String day(Calendar c) {
		// Formats the date as the tables store it, for example "2015/03/01".
		return new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
	}

	/** Taps the row that opens an input dialog and enters the text. */
	private static void type(Activity a, int id, String text) {
		a.findViewById(id).performClick();
		// The clicked row is expected to have just shown a CustomInPutDialog, which is fetched as
		// the latest dialog.
		CustomInPutDialog dialog = (CustomInPutDialog) ShadowDialog.getLatestDialog();
		dialog.getCoutent().setText(text);
		dialog.findViewById(R.id.input_yes).performClick();
	}

	/** Taps the row that opens the date picker and sets the day (month 1-12). */
	private static void pickDate(Activity a, int id, int year, int month, int day) {
		a.findViewById(id).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months run from 0, so month 3 becomes index 2.
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the date listener posted before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pickDate(Activity a, int id, Calendar c) {
		// Calendar.MONTH is 0-based, so 1 is added to match the 1-12 convention of the other
		// overload.
		pickDate(a, id, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	/** Selects the spinner's item with this text, once it is there. */
	private static void choose(Activity a, int id, String item) throws Exception {
		Spinner spinner = (Spinner) a.findViewById(id);
		// Spinner items can arrive asynchronously, so this waits until the wanted text is present.
		waitFor(() -> indexOf(spinner, item) >= 0);
		// Passing false selects the item without animation, and the idle that follows lets the
		// selection listener run.
		spinner.setSelection(indexOf(spinner, item), false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int indexOf(Spinner spinner, String item) {
		for (int i = 0; i < spinner.getCount(); i++) {
			// Items are compared through String.valueOf, so any item type whose text matches is
			// found. The result is -1 when no item matches.
			if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
				return i;
			}
		}
		return -1;
	}

	/** Company 总公司 and department 行政人事部 in SelectEmployeeFragment, then the position and employee. */
	private static void pickEmployee(Activity a, String position, String name) throws Exception {
		// The order matters because the later spinners are expected to fill only after the earlier
		// choice, and choose waits for each to fill.
		choose(a, R.id.add_contract_company, "总公司");
		choose(a, R.id.add_contract_department, "行政人事部");
		choose(a, R.id.add_contract_zhiwei, position);
		choose(a, R.id.add_contract_name, name);
	}

	private static ListAdapter rows(ListView list) {
		// Assumes the list's adapter is a HeaderViewListAdapter and returns the wrapped adapter,
		// so the header and footer are not counted.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static int rows(Activity a) {
		// Counts only the data rows of the employee_list list on the given screen.
		return rows((ListView) a.findViewById(R.id.employee_list)).getCount();
	}

	private static View row(Activity a, int i) {
		ListView list = (ListView) a.findViewById(R.id.employee_list);
		// Passing a null convertView makes the adapter build a fresh view for row i.
		return rows(list).getView(i, null, list);
	}

	/** The column of the list's first row, "" while it has none. */
	private static String first(Activity a, int id) {
		// Returning "" instead of throwing lets waitFor conditions run safely while the list is
		// still empty.
		return rows(a) == 0 ? "" : text(row(a, 0), id);
	}

	/** The row whose contract number is code, or -1. */
	private static int position(Activity a, String code) {
		for (int i = 0; i < rows(a); i++) {
			// Compares the contract-number column, so this only finds rows on the contract lists.
			if (code.equals(text(row(a, i), R.id.all_contract_list_item_varCCode))) {
				return i;
			}
		}
		return -1;
	}

	private static List<String> shown(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows(list).getCount(); i++) {
			// Builds a fresh view for every data row and collects the text of one column, in list
			// order.
			out.add(text(rows(list).getView(i, null, list), id));
		}
		return out;
	}

	/** The text of the list's load-more footer. */
	private static String footer(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.employee_list);
		// Unlike rows, this reads the unwrapped adapter, whose last item at index count - 1 is the
		// footer.
		return ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString();
	}

}
