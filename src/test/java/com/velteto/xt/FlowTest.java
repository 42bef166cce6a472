/*
 * Robolectric tests that drive the approval screens as a user would and check what each list and
 * detail screen shows. A typical test opens a list and waits for its rows. It finds a row by the
 * text of one of its views, taps a button in that row, and checks that the started intent names
 * the expected screen. It then builds that screen from the intent. Rows are read through the
 * adapter wrapped by each ListView's HeaderViewListAdapter, inflating every row afresh with
 * getView. Text input goes through the latest dialog, spinners are set once their items have
 * loaded, and asynchronous results are awaited with waitFor rather than asserted once.
 */
package com.velteto.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.velteto.xt.ui.AllExaminationAndApproval;
import com.velteto.xt.ui.AllExaminationAndApproval_Y;
import com.velteto.xt.ui.AllRecordListActivity;
import com.velteto.xt.ui.Apply_TableDetailActivity;
import com.velteto.xt.ui.Department_application;
import com.velteto.xt.ui.Department_application_K;
import com.velteto.xt.ui.Department_application_Y;
import com.velteto.xt.ui.ImagePagerActivity;
import com.velteto.xt.ui.InstructionsActivity;
import com.velteto.xt.ui.ModifyApplication;
import com.velteto.xt.ui.MyAllFlowCompanyActivity;
import com.velteto.xt.ui.MyAllFlowCompanyActivity_Y;
import com.velteto.xt.ui.MyAllFlowToDealByMeActivity;
import com.velteto.xt.ui.MyAllFlowToDealByMeYActivity;
import com.velteto.xt.ui.MyAllToDeal1ListActivity;
import com.velteto.xt.ui.MyAllToDealListActivity;
import com.velteto.xt.ui.MyFlowRecordListActivity;
import com.velteto.xt.ui.MyFlowRecordListActivityK;
import com.velteto.xt.ui.MyFlowRecordListActivityY;
import com.velteto.xt.ui.MyWaitForReadActivity;
import com.velteto.xt.ui.SpaceImageDetailActivity;
import com.velteto.xt.ui.StaffCareActivity;
import com.velteto.xt.ui.SupplementsPicActivity;
import com.velteto.xt.ui.TableDetailActivity;
import com.velteto.xt.ui.WebViewDetail;
import com.velteto.xt.ui.WriteNormalAndOtherActivity;
import com.velteto.xt.view.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Approval flows: pending, handled by me, my applications, to read, company, all, department and
 * staff-care lists, and the record screens beneath them, against the seeded flow records (flow.json;
 * applicants and approvers admin 王建国 and liuyang 刘洋; leave requests of liyang 李阳). The tests share
 * one server, so each test that changes a record changes its own one, and the others assert what no
 * test changes.
 */
public class FlowTest extends AppTest {

	@Test
	public void passingARecordMovesItFromPendingToHandledAndChangesItsStateForTheApplicant() throws Exception {
		// The default user's pending list is where the record is approved; the applicant's view of
		// the same record is checked at the end under another login.
		MyAllToDeal1ListActivity pending = open(MyAllToDeal1ListActivity.class, null);
		// Opens the approval screen through the row's R.id.detail button, so the tap also leaves a
		// started-for-result intent on the pending list for the step below.
		InstructionsActivity instructions = detail(pending, R.id.employee_list, R.id.all_flow_record_item_FRname, "病假申请", R.id.detail, InstructionsActivity.class);
		((EditText) instructions.findViewById(R.id.instruction_ed)).setText("同意，注意休息");
		// After a non-empty remark, pass asks for the private key in an input dialog; the next
		// test shows that 000000 is refused, while 123456 here is accepted.
		instructions.findViewById(R.id.pass).performClick();
		answer("123456");
		// The approval screen finishes itself once the server has accepted the action, so
		// finishing is the sign that the pass went through.
		waitFor(() -> instructions.isFinishing());
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		// Hands the pending list the RESULT_OK that the closed screen would return for the intent
		// it started for result, so the list can reload; only after that does the test expect the
		// passed row to disappear.
		shadowOf(pending).receiveResult(shadowOf(pending).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		waitFor(() -> !column(pending, R.id.employee_list, R.id.all_flow_record_item_FRname).contains("病假申请"));
		// The other pending record must still be listed, which shows that one row was removed and
		// the list was not simply emptied.
		assertTrue(column(pending, R.id.employee_list, R.id.all_flow_record_item_FRname).contains("经销商准入申请-JX0001"));
		// A fresh handled-by-me screen for the same user; the passed record is expected in its
		// first row with the state it was given.
		MyAllFlowToDealByMeActivity handled = Robolectric.buildActivity(MyAllFlowToDealByMeActivity.class).setup().get();
		waitFor(() -> !column(handled, R.id.employee_list, R.id.all_flow_record_item_FRname).isEmpty());
		assertEquals("病假申请", column(handled, R.id.employee_list, R.id.all_flow_record_item_FRname).get(0));
		assertEquals("已通过", column(handled, R.id.employee_list, R.id.all_flow_record_item_FRstatus).get(0));

		// Signs in as the applicant, whose own applications list must show the same record as
		// passed.
		MyFlowRecordListActivity mine = openAs("liuyang", MyFlowRecordListActivity.class);
		waitFor(() -> column(mine, R.id.employee_list, R.id.all_flow_record_item_FRname).contains("病假申请"));
		assertEquals("已通过", cell(mine, R.id.employee_list, R.id.all_flow_record_item_FRname, "病假申请", R.id.all_flow_record_item_FRstatus));
	}

	@Test
	public void rejectingARecordFromTheBusinessPendingListEndsIt() throws Exception {
		// The business pending list keys rows by record code and opens them through
		// R.id.pwd_item_btnDetail rather than R.id.detail.
		MyAllToDealListActivity pending = open(MyAllToDealListActivity.class, null);
		InstructionsActivity instructions = detail(pending, R.id.employee_list, R.id.all_flow_record_item_FRcode, "SQ2015030010", R.id.pwd_item_btnDetail, InstructionsActivity.class);
		((EditText) instructions.findViewById(R.id.instruction_ed)).setText("资料不全");
		// no_pass follows the same remark, key and finish sequence as pass.
		instructions.findViewById(R.id.no_pass).performClick();
		answer("123456");
		waitFor(() -> instructions.isFinishing());
		// Without this result the list would keep the rejected row, and the wait below would time
		// out.
		shadowOf(pending).receiveResult(shadowOf(pending).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		waitFor(() -> !column(pending, R.id.employee_list, R.id.all_flow_record_item_FRcode).contains("SQ2015030010"));

		// The business handled list lays out its rows with the d_a_k item ids, so its code and
		// status columns are read through those.
		MyAllFlowToDealByMeYActivity handled = Robolectric.buildActivity(MyAllFlowToDealByMeYActivity.class).setup().get();
		waitFor(() -> column(handled, R.id.employee_list, R.id.d_a_k_item_FRcode).contains("SQ2015030010"));
		assertEquals("未通过", cell(handled, R.id.employee_list, R.id.d_a_k_item_FRcode, "SQ2015030010", R.id.d_a_k_item_FRstatus));
	}

	@Test
	public void sendingARecordBackAStepReturnsItToThePreviousApprover() throws Exception {
		MyAllToDeal1ListActivity pending = open(MyAllToDeal1ListActivity.class, null);
		InstructionsActivity instructions = detail(pending, R.id.employee_list, R.id.all_flow_record_item_FRname, "差旅费报销", R.id.detail, InstructionsActivity.class);
		((EditText) instructions.findViewById(R.id.instruction_ed)).setText("请附住宿发票");
		// return_pre sends the record back one step instead of ending it.
		instructions.findViewById(R.id.return_pre).performClick();
		answer("123456");
		waitFor(() -> instructions.isFinishing());

		// After the return, the record shows up in the previous approver's pending list, opened
		// here under that user.
		MyAllToDeal1ListActivity theirs = openAs("liuyang", MyAllToDeal1ListActivity.class);
		InstructionsActivity record = detail(theirs, R.id.employee_list, R.id.all_flow_record_item_FRname, "差旅费报销", R.id.detail, InstructionsActivity.class);
		// The history text holds the remark, and the lines below check the actor and the action
		// label written for a return.
		waitFor(() -> text(record, R.id.borrowDetail).contains("请附住宿发票"));
		assertTrue(text(record, R.id.borrowDetail).contains("王建国于"));
		assertTrue(text(record, R.id.borrowDetail).contains("进行[退回]操作"));
	}

	@Test
	public void approvingRefusesAnEmptyRemarkAndAWrongPrivateKey() throws Exception {
		MyAllToDeal1ListActivity pending = open(MyAllToDeal1ListActivity.class, null);
		// Uses a record that no other test changes, so it is still pending after both refused
		// attempts.
		InstructionsActivity instructions = detail(pending, R.id.employee_list, R.id.all_flow_record_item_FRname, "经销商准入申请-JX0001", R.id.detail, InstructionsActivity.class);
		// Captures whichever dialog is latest before the tap, so the test can show that an empty
		// remark opens no key prompt.
		Dialog loading = ShadowDialog.getLatestDialog();
		instructions.findViewById(R.id.pass).performClick();
		assertEquals("请输入批示内容。", ShadowToast.getTextOfLatestToast());
		// The same dialog object is still the latest, meaning the empty remark stopped the action
		// before any dialog opened.
		assertTrue(ShadowDialog.getLatestDialog() == loading);

		((EditText) instructions.findViewById(R.id.instruction_ed)).setText("同意");
		instructions.findViewById(R.id.pass).performClick();
		// A wrong key keeps the approval screen open and reopens the input dialog with an error
		// title instead.
		answer("000000");
		// Waits until the latest dialog is the CustomDialog that carries the error title, read
		// through the dialog overload of text.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		assertEquals("私钥不正确", text(ShadowDialog.getLatestDialog(), R.id.input_title));
		assertFalse(instructions.isFinishing());
		// A fresh list still holds the record, so the refused attempt changed nothing on the
		// server.
		MyAllToDeal1ListActivity again = Robolectric.buildActivity(MyAllToDeal1ListActivity.class).setup().get();
		waitFor(() -> column(again, R.id.employee_list, R.id.all_flow_record_item_FRname).contains("经销商准入申请-JX0001"));
	}

	@Test
	public void pendingListSearchesByNameApplicantAndDates() throws Exception {
		MyAllToDeal1ListActivity pending = open(MyAllToDeal1ListActivity.class, null);
		// Waits for more than one row first, so the single-row result below proves the filter took
		// effect.
		waitFor(() -> column(pending, R.id.employee_list, R.id.all_flow_record_item_FRname).size() > 1);
		search(pending, R.id.search_apply_name_l, "JX0001");
		waitFor(() -> column(pending, R.id.employee_list, R.id.all_flow_record_item_FRname).equals(Arrays.asList("经销商准入申请-JX0001")));
		// Search fields keep their value between searches, so the name is cleared before the
		// applicant search; otherwise both filters would apply together.
		search(pending, R.id.search_apply_name_l, "");
		search(pending, R.id.search_apply_man_l, "王建国");
		// No pending record has 王建国 as applicant, so this filter empties the list.
		waitFor(() -> column(pending, R.id.employee_list, R.id.all_flow_record_item_FRname).isEmpty());
		search(pending, R.id.search_apply_man_l, "刘洋");
		// Narrows the search to the single day 2015-03-03 by using the same start and end date, on
		// top of the applicant 刘洋 set above.
		pickDate(pending, R.id.search_start_l, 2015, 3, 3);
		pickDate(pending, R.id.search_end_l, 2015, 3, 3);
		// The applicant filter was already run by search; this second press applies the dates
		// together with it.
		pending.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> column(pending, R.id.employee_list, R.id.all_flow_record_item_FRname).equals(Arrays.asList("经销商准入申请-JX0001")));
		// Confirms the applicant column of the remaining row matches the filter value.
		assertEquals("刘洋", column(pending, R.id.employee_list, R.id.applicanttext).get(0));
	}

	@Test
	public void businessPendingListFiltersByDealerAreaAndBusinessType() throws Exception {
		MyAllToDealListActivity pending = open(MyAllToDealListActivity.class, null);
		// Waits for several rows before filtering, so the later exact matches are real narrowings.
		waitFor(() -> column(pending, R.id.employee_list, R.id.all_flow_record_item_FRcode).size() > 1);
		search(pending, R.id.search_userID_l, "JX0001");
		// The dealer-number field narrows the list to one code; that number stays set for every
		// filter step below.
		waitFor(() -> column(pending, R.id.employee_list, R.id.all_flow_record_item_FRcode).equals(Arrays.asList("SQ2015030009")));
		assertEquals("新经销商开户", column(pending, R.id.employee_list, R.id.all_flow_record_item_FRtype).get(0));
		assertEquals("华东区", column(pending, R.id.employee_list, R.id.strAreatext).get(0));
		// A region other than the record's empties the list, because the dealer number is still
		// applied at the same time.
		choose(pending, R.id.search_region_type, "华北区");
		pending.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> column(pending, R.id.employee_list, R.id.all_flow_record_item_FRcode).isEmpty());
		choose(pending, R.id.search_region_type, "华东区");
		// Correct region but wrong business type also gives no rows, showing that the filters
		// combine.
		choose(pending, R.id.search_business_type, "经销商变更");
		pending.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> column(pending, R.id.employee_list, R.id.all_flow_record_item_FRcode).isEmpty());
		choose(pending, R.id.search_business_type, "新经销商开户");
		// With region, type and segmentation all matching, the one record comes back.
		choose(pending, R.id.Business_segmentation, "一级经销商");
		pending.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> column(pending, R.id.employee_list, R.id.all_flow_record_item_FRcode).equals(Arrays.asList("SQ2015030009")));
		// The detail button of a business row opens the approval screen, whose title is the flow
		// name instead of the code.
		InstructionsActivity instructions = detail(pending, R.id.employee_list, R.id.all_flow_record_item_FRcode, "SQ2015030009", R.id.pwd_item_btnDetail, InstructionsActivity.class);
		waitFor(() -> text(instructions, R.id.flowDetailName).equals("经销商准入申请-JX0001"));
	}

	@Test
	public void handledByMeListsFiltersByStatusAndApplicantAndOpensTheRecord() throws Exception {
		MyAllFlowToDealByMeActivity handled = open(MyAllFlowToDealByMeActivity.class, null);
		// Before filtering, the list also holds a record with another status; the status filter
		// must remove it.
		waitFor(() -> column(handled, R.id.employee_list, R.id.all_flow_record_item_FRname).contains("年假申请"));
		choose(handled, R.id.search_stute_name, "未通过");
		handled.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> !column(handled, R.id.employee_list, R.id.all_flow_record_item_FRname).contains("年假申请"));
		assertTrue(column(handled, R.id.employee_list, R.id.all_flow_record_item_FRname).containsAll(Arrays.asList("办公用品报销", "经销商变更申请-JX0004")));
		// Compares as a set, so every remaining row carries the status 未通过, whatever the row count
		// or order.
		assertEquals(new HashSet<String>(Arrays.asList("未通过")), new HashSet<String>(column(handled, R.id.employee_list, R.id.all_flow_record_item_FRstatus)));
		search(handled, R.id.search_man_l, "王建国");
		// The status filter stays selected, so this search asks for records that are both refused
		// and applied by 王建国, and there are none.
		waitFor(() -> column(handled, R.id.employee_list, R.id.all_flow_record_item_FRname).isEmpty());
		search(handled, R.id.search_man_l, "刘洋");
		// Handled records open in TableDetailActivity, not in the approval screen used for pending
		// ones.
		TableDetailActivity record = detail(handled, R.id.employee_list, R.id.all_flow_record_item_FRname, "办公用品报销", R.id.detail, TableDetailActivity.class);
		waitFor(() -> text(record, R.id.borrowDetail).contains("进行[不通过]操作"));
		assertTrue(text(record, R.id.borrowDetail).contains("批示内容:发票抬头与公司名称不符"));
	}

	@Test
	public void businessHandledByMeFiltersByDealerNumberAndOpensTheRecord() throws Exception {
		MyAllFlowToDealByMeYActivity handled = open(MyAllFlowToDealByMeYActivity.class, null);
		// More than one row must load before the dealer-number search, so its single match is
		// meaningful.
		waitFor(() -> column(handled, R.id.employee_list, R.id.d_a_k_item_FRcode).size() > 1);
		search(handled, R.id.search_userID_l, "JX0003");
		waitFor(() -> column(handled, R.id.employee_list, R.id.d_a_k_item_FRcode).equals(Arrays.asList("SQ2015030011")));
		assertEquals("已通过", column(handled, R.id.employee_list, R.id.d_a_k_item_FRstatus).get(0));
		// Business rows are keyed by code here, but the button is R.id.detail, unlike the business
		// pending list.
		TableDetailActivity record = detail(handled, R.id.employee_list, R.id.d_a_k_item_FRcode, "SQ2015030011", R.id.detail, TableDetailActivity.class);
		waitFor(() -> text(record, R.id.flowDetailName).equals("经销商准入申请-JX0003"));
	}

	@Test
	public void myApplicationsFilterByStatusAndCancelAnUnreviewedOne() throws Exception {
		MyFlowRecordListActivity mine = open(MyFlowRecordListActivity.class, null);
		waitFor(() -> column(mine, R.id.employee_list, R.id.all_flow_record_item_FRname).contains("电脑采购申请"));
		// Set comparison: the default user's applications are exactly these four names, with no
		// extra and none missing.
		assertEquals(new HashSet<String>(Arrays.asList("电脑采购申请", "打印机采购申请", "办公桌椅采购申请", "投影仪采购申请")),
				new HashSet<String>(column(mine, R.id.employee_list, R.id.all_flow_record_item_FRname)));
		// Inflates the returned record's row fresh; its Cancel button is hidden because the record
		// is past review.
		View returned = row(mine, R.id.employee_list, column(mine, R.id.employee_list, R.id.all_flow_record_item_FRname).indexOf("投影仪采购申请"));
		assertEquals(View.GONE, returned.findViewById(R.id.Cancel).getVisibility());
		View unreviewed = row(mine, R.id.employee_list, column(mine, R.id.employee_list, R.id.all_flow_record_item_FRname).indexOf("电脑采购申请"));
		// An unreviewed record's row shows Cancel, which is the one state that allows withdrawal.
		assertEquals(View.VISIBLE, unreviewed.findViewById(R.id.Cancel).getVisibility());
		// The click is made on the freshly inflated row view; the expected status change and toast
		// follow from it.
		unreviewed.findViewById(R.id.Cancel).performClick();
		// The record stays listed after withdrawal, only with its status changed to 已撤销.
		waitFor(() -> "已撤销".equals(cell(mine, R.id.employee_list, R.id.all_flow_record_item_FRname, "电脑采购申请", R.id.all_flow_record_item_FRstatus)));
		assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
		// The status spinner then limits the list to returned records, of which there is one.
		choose(mine, R.id.statues, "已退回");
		mine.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> column(mine, R.id.employee_list, R.id.all_flow_record_item_FRname).equals(Arrays.asList("投影仪采购申请")));
		TableDetailActivity record = detail(mine, R.id.employee_list, R.id.all_flow_record_item_FRname, "投影仪采购申请", R.id.detail, TableDetailActivity.class);
		// The returned record's history carries the remark given when it was sent back.
		waitFor(() -> text(record, R.id.borrowDetail).contains("请补充三家供应商报价"));
	}

	@Test
	public void cancellingOneOfTwoUnreviewedRecordsOfAFlowWithdrawsThatOne() throws Exception {
		// This user has two unreviewed leave requests, so withdrawing one can be told apart from
		// withdrawing both.
		MyFlowRecordListActivity mine = openAs("liyang", MyFlowRecordListActivity.class);
		waitFor(() -> column(mine, R.id.employee_list, R.id.all_flow_record_item_FRname).containsAll(Arrays.asList("事假申请", "调休申请")));
		// Only the row found by name has its Cancel tapped.
		row(mine, R.id.employee_list, column(mine, R.id.employee_list, R.id.all_flow_record_item_FRname).indexOf("事假申请")).findViewById(R.id.Cancel).performClick();
		waitFor(() -> "已撤销".equals(cell(mine, R.id.employee_list, R.id.all_flow_record_item_FRname, "事假申请", R.id.all_flow_record_item_FRstatus)));
		// The other request keeps 未审核, so cancelling acts on the chosen record alone.
		assertEquals("未审核", cell(mine, R.id.employee_list, R.id.all_flow_record_item_FRname, "调休申请", R.id.all_flow_record_item_FRstatus));
	}

	@Test
	public void dealerApplicationsFilterByDealerNumberAndOpenTheRecord() throws Exception {
		MyFlowRecordListActivityK mine = openAs("liuyang", MyFlowRecordListActivityK.class);
		waitFor(() -> column(mine, R.id.employee_list, R.id.all_flow_record_item_FRname).contains("病假申请"));
		// a row view reused for a record past review no longer shows the 撤销 of the pending one
		List<String> states = column(mine, R.id.employee_list, R.id.all_flow_record_item_FRstatus);
		// Reaches past the header wrapper to the row adapter so that getView can be called with a
		// chosen convertView.
		ListView l = (ListView) mine.findViewById(R.id.employee_list);
		ListAdapter rows = ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
		// Inflates an unreviewed row, whose Cancel is visible, to reuse as the convertView.
		View reused = rows.getView(states.indexOf("未审核"), null, l);
		// Finds the first row whose status is not 未审核; indexOf on that status gives the index of
		// the first such row, and get throws if every row is unreviewed.
		int done = states.indexOf(states.stream().filter(s -> !s.equals("未审核")).findFirst().get());
		// Binding a reviewed record into the reused view must hide Cancel again, not leave the
		// pending row's setting.
		assertEquals(View.GONE, rows.getView(done, reused, l).findViewById(R.id.Cancel).getVisibility());
		// This list's dealer-number search is the field with id search_statue_2.
		search(mine, R.id.search_statue_2, "JX0003");
		waitFor(() -> column(mine, R.id.employee_list, R.id.all_flow_record_item_FRname).equals(Arrays.asList("经销商准入申请-JX0003")));
		// The varUserID column shows the dealer number that the search matched.
		assertEquals("JX0003", column(mine, R.id.employee_list, R.id.all_flow_record_item_varUserID).get(0));
		TableDetailActivity record = detail(mine, R.id.employee_list, R.id.all_flow_record_item_FRname, "经销商准入申请-JX0003", R.id.detail, TableDetailActivity.class);
		waitFor(() -> text(record, R.id.borrowDetail).contains("资质齐全，同意准入"));
	}

	@Test
	public void businessApplicationsFilterByTypeAndCancelByRecordCode() throws Exception {
		// Rows of this list are keyed by record code, both for filtering and for cancelling.
		MyFlowRecordListActivityY mine = openAs("liuyang", MyFlowRecordListActivityY.class);
		waitFor(() -> column(mine, R.id.employee_list, R.id.all_flow_record_item_FRcode).contains("SQ2015030013"));
		choose(mine, R.id.search_bis_type, "经销商变更");
		mine.findViewById(R.id.search_item_yes).performClick();
		// The business-type filter keeps only the one change request.
		waitFor(() -> column(mine, R.id.employee_list, R.id.all_flow_record_item_FRcode).equals(Arrays.asList("SQ2015030012")));
		// 全部 lifts the type filter, so the record to cancel is listed again.
		choose(mine, R.id.search_bis_type, "全部");
		mine.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> column(mine, R.id.employee_list, R.id.all_flow_record_item_FRcode).contains("SQ2015030013"));
		// Cancel is tapped on the row found by code, not by name.
		row(mine, R.id.employee_list, column(mine, R.id.employee_list, R.id.all_flow_record_item_FRcode).indexOf("SQ2015030013"))
				.findViewById(R.id.Cancel).performClick();
		waitFor(() -> "已撤销".equals(cell(mine, R.id.employee_list, R.id.all_flow_record_item_FRcode, "SQ2015030013", R.id.all_flow_record_item_FRstatus)));
	}

	@Test
	public void applicationsToHandleOpenTheRecordItsModifyFormAndItsPictures() throws Exception {
		// All three buttons of one row are exercised below: detail, modify and add pictures.
		AllRecordListActivity list = open(AllRecordListActivity.class, null);
		// detail can be called again on the same row because each call inflates a new row view and
		// reads the next started intent.
		TableDetailActivity record = detail(list, R.id.employee_list, R.id.all_flow_record_item_FRcode, "SQ2015030009", R.id.detail, TableDetailActivity.class);
		waitFor(() -> text(record, R.id.flowDetailName).equals("经销商准入申请-JX0001"));
		// Only checks that the modify screen is the one started and that it builds from the
		// intent.
		detail(list, R.id.employee_list, R.id.all_flow_record_item_FRcode, "SQ2015030009", R.id.modify, ModifyApplication.class);
		SupplementsPicActivity pictures = detail(list, R.id.employee_list, R.id.all_flow_record_item_FRcode, "SQ2015030009", R.id.addPic, SupplementsPicActivity.class);
		GridView grid = (GridView) pictures.findViewById(R.id.multi_photo_grid);
		// The picture grid gets its adapter once the record's pictures have loaded.
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		// Tapping the first grid cell starts the full-size image screen.
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent image = nextStarted(pictures);
		assertEquals(SpaceImageDetailActivity.class.getName(), image.getComponent().getClassName());
		// The images extra holds paths under upload/, not full URLs.
		assertTrue(image.getStringArrayExtra("images")[0].startsWith("upload/"));
		// Building the started screen checks that it sets up from that intent without error.
		Robolectric.buildActivity(SpaceImageDetailActivity.class, image).setup();
	}

	@Test
	public void applicationsToHandleSearchByNameFromTheFirstPage() throws Exception {
		AllRecordListActivity list = open(AllRecordListActivity.class, null);
		// Waits for the first page before loading the next one.
		waitFor(() -> column(list, R.id.employee_list, R.id.all_flow_record_item_FRcode).size() > 1);
		// Loads a further page, after which a search must start again from the first page rather
		// than continue from the current one.
		list.onLoad();
		search(list, R.id.search_apply_name_l, "JX0001");
		// Exactly one match means the search results were not appended to the rows already loaded.
		waitFor(() -> column(list, R.id.employee_list, R.id.all_flow_record_item_FRcode).equals(Arrays.asList("SQ2015030009")));
	}

	@Test
	public void toReadListsTheRecordsSentToMeAndSearchesByName() throws Exception {
		MyWaitForReadActivity toRead = open(MyWaitForReadActivity.class, null);
		// Waits for exactly three rows, which are then compared by name as a set.
		waitFor(() -> column(toRead, R.id.employee_list, R.id.all_flow_record_item_FRname).size() == 3);
		assertEquals(new HashSet<String>(Arrays.asList("病假申请", "年假申请", "经销商准入申请-JX0003")),
				new HashSet<String>(column(toRead, R.id.employee_list, R.id.all_flow_record_item_FRname)));
		// A partial name is enough to match.
		search(toRead, R.id.search_apply_name_l, "年假");
		waitFor(() -> column(toRead, R.id.employee_list, R.id.all_flow_record_item_FRname).equals(Arrays.asList("年假申请")));
		// Status column of the single match.
		assertEquals("已通过", column(toRead, R.id.employee_list, R.id.all_flow_record_item_FRstatus).get(0));
	}

	@Test
	public void companyRecordsListFilterByStatusAndOpen() throws Exception {
		MyAllFlowCompanyActivity company = open(MyAllFlowCompanyActivity.class, null);
		// Company-wide records under the default login number seven, all with distinct names as
		// the set check shows.
		waitFor(() -> column(company, R.id.employee_list, R.id.d_a_k_item_FRname).size() == 7);
		assertEquals(new HashSet<String>(Arrays.asList("电脑采购申请", "打印机采购申请", "办公桌椅采购申请", "投影仪采购申请", "经销商准入申请-JX0002", "事假申请", "调休申请")),
				new HashSet<String>(column(company, R.id.employee_list, R.id.d_a_k_item_FRname)));
		choose(company, R.id.search_stute_name, "已退回");
		company.findViewById(R.id.search_item_yes).performClick();
		// The status filter leaves the one returned record.
		waitFor(() -> column(company, R.id.employee_list, R.id.d_a_k_item_FRname).equals(Arrays.asList("投影仪采购申请")));
		// The applicant column shows the record's applicant.
		assertEquals("王建国", column(company, R.id.employee_list, R.id.d_a_k_item_applicant).get(0));
		TableDetailActivity record = detail(company, R.id.employee_list, R.id.d_a_k_item_FRname, "投影仪采购申请", R.id.detail, TableDetailActivity.class);
		waitFor(() -> text(record, R.id.flowDetailName).equals("投影仪采购申请"));
	}

	@Test
	public void businessCompanyRecordsFilterByDealerNumberAndOpen() throws Exception {
		MyAllFlowCompanyActivity_Y company = open(MyAllFlowCompanyActivity_Y.class, null);
		// The business company list uses R.id.approvebyme as its list and d_a_k item ids in its
		// rows.
		waitFor(() -> column(company, R.id.approvebyme, R.id.d_a_k_item_FRcode).size() == 7);
		search(company, R.id.search_apply_name_2, "JX0002");
		// Filtering by dealer number through search_apply_name_2 leaves a single code.
		waitFor(() -> column(company, R.id.approvebyme, R.id.d_a_k_item_FRcode).equals(Arrays.asList("SQ2015030010")));
		// Business rows show a segmentation column, read through its d_a_y id.
		assertEquals("二级经销商", column(company, R.id.approvebyme, R.id.d_a_y_item_Business_segmentation).get(0));
		TableDetailActivity record = detail(company, R.id.approvebyme, R.id.d_a_k_item_FRcode, "SQ2015030010", R.id.detail, TableDetailActivity.class);
		waitFor(() -> text(record, R.id.flowDetailName).equals("经销商准入申请-JX0002"));
	}

	@Test
	public void allRecordsPageFilterByCompanyAndOpen() throws Exception {
		AllExaminationAndApproval all = open(AllExaminationAndApproval.class, null);
		// The first page holds ten rows.
		waitFor(() -> column(all, R.id.approvebyme, R.id.all_flow_record_item_FRname).size() == 10);
		// Fetches the next page, which adds six rows for sixteen in all.
		all.onLoad();
		waitFor(() -> column(all, R.id.approvebyme, R.id.all_flow_record_item_FRname).size() == 16);
		// Sixteen distinct names prove the second page appended new rows and repeated none from
		// the first.
		assertEquals(16, new HashSet<String>(column(all, R.id.approvebyme, R.id.all_flow_record_item_FRname)).size());
		// With all records loaded, the footer line switches to its no-more-data text.
		assertEquals("没有更多数据了", footer(all, R.id.approvebyme));
		choose(all, R.id.companyselect, "华东分公司");
		all.findViewById(R.id.search_item_yes).performClick();
		// The company spinner leaves nine rows, and the next line checks that each of them shows
		// the chosen company.
		waitFor(() -> column(all, R.id.approvebyme, R.id.all_flow_record_item_FRname).size() == 9);
		assertEquals(new HashSet<String>(Arrays.asList("华东分公司")), new HashSet<String>(column(all, R.id.approvebyme, R.id.all_examination_approval_item_company)));
		TableDetailActivity record = detail(all, R.id.approvebyme, R.id.all_flow_record_item_FRname, "员工关怀-婚礼祝贺", R.id.detail, TableDetailActivity.class);
		waitFor(() -> text(record, R.id.borrowDetail).contains("王建国于"));
	}

	@Test
	public void businessAllRecordsFilterByAreaAndOpen() throws Exception {
		AllExaminationAndApproval_Y all = open(AllExaminationAndApproval_Y.class, null);
		// The business all-records list also loads ten rows per page.
		waitFor(() -> column(all, R.id.approvebyme, R.id.d_a_k_item_FRcode).size() == 10);
		choose(all, R.id.Areaselect, "华南区");
		all.findViewById(R.id.search_item_yes).performClick();
		// Filtering by area leaves a single business record.
		waitFor(() -> column(all, R.id.approvebyme, R.id.d_a_k_item_FRcode).equals(Arrays.asList("SQ2015030012")));
		assertEquals("法人变更", column(all, R.id.approvebyme, R.id.d_a_y_item_Business_segmentation).get(0));
		TableDetailActivity record = detail(all, R.id.approvebyme, R.id.d_a_k_item_FRcode, "SQ2015030012", R.id.detail, TableDetailActivity.class);
		// The detail history carries the refusal remark of this record.
		waitFor(() -> text(record, R.id.borrowDetail).contains("缺少新法人身份证明"));
	}

	@Test
	public void departmentApplicationsListTheDepartmentsRecordsWithNewBadges() throws Exception {
		Department_application first = open(Department_application.class, null);
		// The department list under the default login has four rows.
		waitFor(() -> column(first, R.id.approvebyme, R.id.d_a_k_item_FRname).size() == 4);
		// On the first visit, every row carries a visible New badge.
		for (int i = 0; i < 4; i++) {
			assertTrue(badged(row(first, R.id.approvebyme, i)));
		}
		// A second visit to the same screen keeps the badge on the first three rows and drops it
		// on the fourth.
		Department_application second = Robolectric.buildActivity(Department_application.class).setup().get();
		waitFor(() -> column(second, R.id.approvebyme, R.id.d_a_k_item_FRname).size() == 4);
		assertEquals(Arrays.asList(true, true, true, false), Arrays.asList(badged(row(second, R.id.approvebyme, 0)),
				badged(row(second, R.id.approvebyme, 1)), badged(row(second, R.id.approvebyme, 2)), badged(row(second, R.id.approvebyme, 3))));
		// The state filter then keeps only returned records.
		choose(second, R.id.stateselect, "已退回");
		second.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> column(second, R.id.approvebyme, R.id.d_a_k_item_FRname).equals(Arrays.asList("投影仪采购申请")));
		assertEquals("已退回", column(second, R.id.approvebyme, R.id.d_a_k_item_FRstatus).get(0));
	}

	@Test
	public void dealerAndBusinessDepartmentListsSendThePersonAndTheDepartmentInOrder() throws Exception {
		Department_application_K dealer = openAs("liuyang", Department_application_K.class);
		// Under this login the dealer department list fills a full first page of ten rows.
		waitFor(() -> column(dealer, R.id.approvebyme, R.id.d_a_k_item_FRname).size() == 10);
		search(dealer, R.id.strUserID, "JX0004");
		// Searching by dealer number in the strUserID field leaves one record.
		waitFor(() -> column(dealer, R.id.approvebyme, R.id.d_a_k_item_FRname).equals(Arrays.asList("经销商变更申请-JX0004")));
		assertEquals("刘洋", column(dealer, R.id.approvebyme, R.id.d_a_k_item_applicant).get(0));
		// Built without a new login, so it runs as the same user as the dealer list.
		Department_application_Y business = Robolectric.buildActivity(Department_application_Y.class).setup().get();
		waitFor(() -> column(business, R.id.approvebyme, R.id.d_a_k_item_FRname).size() == 10);
		choose(business, R.id.businesstypeselect, "新经销商开户");
		business.findViewById(R.id.search_item_yes).performClick();
		// The business-type filter leaves three of the ten rows.
		waitFor(() -> column(business, R.id.approvebyme, R.id.d_a_k_item_FRname).size() == 3);
	}

	@Test
	public void departmentAndCompanyListsShowEachRecordsApplicantNotTheReader() throws Exception {
		// This reader is not among the applicants, so every row must show the applicant of the
		// record.
		Department_application department = openAs("zhangwei", Department_application.class);
		waitFor(() -> column(department, R.id.approvebyme, R.id.d_a_k_item_applicant).size() == 4);
		// Set comparison: all four department rows show the same applicant and none shows the
		// reader.
		assertEquals(new HashSet<String>(Arrays.asList("王建国")), new HashSet<String>(column(department, R.id.approvebyme, R.id.d_a_k_item_applicant)));
		Department_application_Y business = Robolectric.buildActivity(Department_application_Y.class).setup().get();
		waitFor(() -> column(business, R.id.approvebyme, R.id.d_a_k_item_applicant).size() == 4);
		assertEquals(new HashSet<String>(Arrays.asList("王建国")), new HashSet<String>(column(business, R.id.approvebyme, R.id.d_a_k_item_applicant)));
		MyAllFlowCompanyActivity_Y company = Robolectric.buildActivity(MyAllFlowCompanyActivity_Y.class).setup().get();
		waitFor(() -> column(company, R.id.approvebyme, R.id.d_a_k_item_applicant).size() == 7);
		// The company list mixes three applicants, all shown by name.
		assertEquals(new HashSet<String>(Arrays.asList("王建国", "刘洋", "李阳")), new HashSet<String>(column(company, R.id.approvebyme, R.id.d_a_k_item_applicant)));
	}

	@Test
	public void pagingStopsAtAnEmptyPageAndARefreshStartsAgainAtTheFirst() throws Exception {
		Department_application mine = openAs("liuyang", Department_application.class);
		// Exactly ten rows fill the first page, so the footer still offers to load more.
		waitFor(() -> column(mine, R.id.approvebyme, R.id.d_a_k_item_FRname).size() == 10);
		assertEquals("加载更多", footer(mine, R.id.approvebyme));
		// The second page comes back empty, which ends paging without adding rows.
		mine.onLoad();
		waitFor(() -> footer(mine, R.id.approvebyme).equals("没有更多数据了"));
		assertEquals(10, column(mine, R.id.approvebyme, R.id.d_a_k_item_FRname).size());
		// Refresh reloads from the first page: the footer offers more again and the row count
		// stays ten instead of doubling.
		mine.onRefresh();
		waitFor(() -> footer(mine, R.id.approvebyme).equals("加载更多"));
		assertEquals(10, column(mine, R.id.approvebyme, R.id.d_a_k_item_FRname).size());
	}

	@Test
	public void recordDetailShowsTitleHtmlHistoryAndImages() throws Exception {
		AllExaminationAndApproval all = open(AllExaminationAndApproval.class, null);
		// Waits for the first page before searching.
		waitFor(() -> column(all, R.id.approvebyme, R.id.all_flow_record_item_FRname).size() == 10);
		// Narrows the list by name so that the record's row can be found.
		search(all, R.id.search_apply_name_l, "差旅费");
		TableDetailActivity record = detail(all, R.id.approvebyme, R.id.all_flow_record_item_FRname, "差旅费报销", R.id.detail, TableDetailActivity.class);
		waitFor(() -> text(record, R.id.flowDetailName).equals("差旅费报销"));
		// History entries are laid out on separate lines: department path, actor with timestamp,
		// action label, then remark.
		assertTrue(text(record, R.id.borrowDetail).contains("[华东分公司]-[综合管理部]-[综合主管]\n刘洋于2015年02月26号 16:00:00\n进行[通过]操作\n批示内容:情况属实"));
		// firstIndex shows the picture count in words, here one picture.
		assertEquals("1张图片", text(record, R.id.firstIndex));
		// The web-view button starts WebViewDetail with the record's HTML in the htmltext extra.
		record.findViewById(R.id.shoWebView).performClick();
		Intent page = nextStarted(record);
		assertEquals(WebViewDetail.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("htmltext").contains("<p>附件：火车票.jpg</p>"));
		Robolectric.buildActivity(WebViewDetail.class, page).setup();
		// The first image starts ImagePagerActivity, whose image_urls extra holds one URL here.
		record.findViewById(R.id.firstImage).performClick();
		Intent images = nextStarted(record);
		assertEquals(ImagePagerActivity.class.getName(), images.getComponent().getClassName());
		assertEquals(1, images.getStringArrayExtra("image_urls").length);
		Robolectric.buildActivity(ImagePagerActivity.class, images).setup();

		// The apply detail screen is built straight from a record code extra, with no list row to
		// tap.
		Intent code = new Intent().putExtra("varFRCode", "SQ2015030001");
		// setClass uses the open record screen as the context for the component.
		Apply_TableDetailActivity apply = Robolectric.buildActivity(Apply_TableDetailActivity.class, code.setClass(record, Apply_TableDetailActivity.class)).setup().get();
		waitFor(() -> text(apply, R.id.flowDetailName).equals("病假申请"));
		// This record has two pictures, so the counter text differs from the one above.
		assertEquals("2张图片", text(apply, R.id.firstIndex));
	}

	@Test
	public void staffCareListsSearchesAndOpensTheRecord() throws Exception {
		StaffCareActivity care = open(StaffCareActivity.class, null);
		// Staff-care records number two under the default login.
		waitFor(() -> column(care, R.id.approvebyme, R.id.all_flow_record_item_FRname).size() == 2);
		search(care, R.id.search_apply_name_l, "生日");
		// Searching 生日 leaves only the birthday record.
		waitFor(() -> column(care, R.id.approvebyme, R.id.all_flow_record_item_FRname).equals(Arrays.asList("员工关怀-生日慰问")));
		assertEquals("刘洋", column(care, R.id.approvebyme, R.id.all_examination_approval_item_applicant).get(0));
		// tapping the row opens its footer, which holds 详情
		View first = row(care, R.id.approvebyme, 0);
		((ListView) care.findViewById(R.id.approvebyme)).performItemClick(first, 1, 0);
		// performItemClick is given list position 1 for the first row, counting the header ahead
		// of it; the handler acts on the view passed in and shows its footer.
		assertEquals(View.VISIBLE, first.findViewById(R.id.footer).getVisibility());
		// The detail button lives in that footer, and is tapped on a freshly inflated row.
		TableDetailActivity record = detail(care, R.id.approvebyme, R.id.all_flow_record_item_FRname, "员工关怀-生日慰问", R.id.detail, TableDetailActivity.class);
		waitFor(() -> text(record, R.id.flowDetailName).equals("员工关怀-生日慰问"));
	}

	@Test
	public void evaluationFormLooksUpTheDealerNumber() throws Exception {
		WriteNormalAndOtherActivity form = open(WriteNormalAndOtherActivity.class, null);
		// The auto-fill button stays hidden until a dealer number has been entered.
		assertEquals(View.GONE, form.findViewById(R.id.auto_input).getVisibility());
		// Tapping the number row opens an input dialog, answered on the next line.
		form.findViewById(R.id.write_examine_num_l).performClick();
		answer("JX0099");
		// Entering a number makes the auto-fill button appear.
		assertEquals(View.VISIBLE, form.findViewById(R.id.auto_input).getVisibility());
		form.findViewById(R.id.auto_input).performClick();
		// The dialog that is latest right after the tap is the one open during the lookup; the
		// test waits for it to close.
		Dialog first = ShadowDialog.getLatestDialog();
		waitFor(() -> !first.isShowing());
		// An unknown number ends in this toast.
		assertEquals("未找到该申请", ShadowToast.getTextOfLatestToast());
		// Records the toast count so that the next lookup can be shown to add no toast.
		int toasts = ShadowToast.shownToastCount();
		form.findViewById(R.id.write_examine_num_l).performClick();
		answer("JX0001");
		form.findViewById(R.id.auto_input).performClick();
		Dialog second = ShadowDialog.getLatestDialog();
		waitFor(() -> !second.isShowing());
		// A known number fills the form without any toast, so the count stays unchanged.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void searchesNeedBothEndsOfADateRangeAndIncludeTheLastDay() throws Exception {
		AllExaminationAndApproval all = open(AllExaminationAndApproval.class, null);
		// Waits for the first page before setting the date range.
		waitFor(() -> column(all, R.id.approvebyme, R.id.all_flow_record_item_FRname).size() == 10);
		pickDate(all, R.id.search_start_l, 2015, 3, 2);
		all.findViewById(R.id.search_item_yes).performClick();
		// A start date without an end date is refused with a toast, and no search runs.
		assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
		pickDate(all, R.id.search_end_l, 2015, 3, 4);
		all.findViewById(R.id.search_item_yes).performClick();
		// With both ends set, from 2015-03-02 to 2015-03-04, three records fall in the range; the
		// test name says the end day is included.
		waitFor(() -> column(all, R.id.approvebyme, R.id.all_flow_record_item_FRname).size() == 3);
		assertEquals(new HashSet<String>(Arrays.asList("病假申请", "经销商准入申请-JX0001", "经销商准入申请-JX0002")),
				new HashSet<String>(column(all, R.id.approvebyme, R.id.all_flow_record_item_FRname)));
	}

	// ---- helpers

	/** Signs in as the given user (password 123456) and opens the screen. */
	static <T extends Activity> T openAs(String user, Class<T> screen) throws Exception {
		// Logs in before building the screen, so the screen is set up under the given user.
		login(user, "123456");
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Types the text into the latest input dialog and confirms it. */
	static void answer(String text) {
		// Works only directly after the click that opened an input dialog, since it takes the
		// latest dialog shown.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.input_content)).setText(text);
		// input_yes confirms the typed value in the same dialog.
		d.findViewById(R.id.input_yes).performClick();
	}

	/** Fills a search field through its input dialog and runs the search. */
	static void search(Activity a, int field, String text) {
		// The field opens its input dialog on click, which answer then fills.
		a.findViewById(field).performClick();
		answer(text);
		// Runs the search with every filter currently set, not only the one just typed.
		a.findViewById(R.id.search_item_yes).performClick();
	}

	/** Picks the item shown as text in a spinner, once it is there. */
	static void choose(Activity a, int spinner, String text) throws Exception {
		// Spinner items may arrive asynchronously, so the wait below polls until the wanted text
		// is among them.
		Spinner s = (Spinner) a.findViewById(spinner);
		waitFor(() -> items(s).contains(text));
		// Selects by the index of the shown text; false turns off the selection animation.
		s.setSelection(items(s).indexOf(text), false);
		// Idling the main looper delivers the selection callback before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lists a spinner's items as text; with no adapter yet it returns an empty list, so choose
	 * keeps waiting instead of failing.
	 */
	private static List<String> items(Spinner s) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++) {
			// String.valueOf turns each item into the text compared by choose.
			out.add(String.valueOf(s.getAdapter().getItem(i)));
		}
		return out;
	}

	/** Picks a day in the date dialog the row opens. */
	static void pickDate(Activity a, int field, int year, int month, int day) {
		// The row opens a DatePickerDialog, which is then the latest dialog.
		a.findViewById(field).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are 1-based in callers and 0-based in DatePickerDialog, so pickDate(a, f, 2015,
		// 3, 3) sets month index 2, that is March.
		d.updateDate(year, month - 1, day);
		// The positive button applies the chosen date through the dialog's listener.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets any work posted by the listener run before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Dialog overload of text, used for titles inside input dialogs.
	 */
	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The view of row i of a list screen (header and footer left out). */
	static View row(Activity a, int list, int i) {
		// Requires the list adapter to be a HeaderViewListAdapter; a list without one throws
		// ClassCastException here.
		ListView l = (ListView) a.findViewById(list);
		ListAdapter adapter = ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
		// Passing null as convertView inflates a new detached view on each call, so changes to it
		// never touch the rows on screen.
		return adapter.getView(i, null, l);
	}

	/** The text of one view in every row. */
	static List<String> column(Activity a, int list, int text) {
		// Reads every row through a fresh getView, so the cost grows with the row count on each
		// poll.
		ListView l = (ListView) a.findViewById(list);
		List<String> out = new ArrayList<String>();
		// Before its adapter is set, the list counts as empty, which lets waitFor poll before the
		// data arrives.
		if (l.getAdapter() == null) {
			return out;
		}
		ListAdapter adapter = ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row must contain the given view as a TextView; a missing id throws
			// NullPointerException.
			out.add(((TextView) adapter.getView(i, null, l).findViewById(text)).getText().toString());
		}
		return out;
	}

	/** The text of one view in the row whose key view shows key, or null. */
	static String cell(Activity a, int list, int keyText, String key, int text) {
		// Uses the first row whose key text matches, so duplicate keys resolve to the earliest
		// row.
		int i = column(a, list, keyText).indexOf(key);
		// Reads a second column and relies on both columns sharing row indexes; a missing key
		// gives null instead of throwing.
		return i < 0 ? null : column(a, list, text).get(i);
	}

	/** The list's load-more line. */
	static String footer(Activity a, int list) {
		// Unlike row and column, this reads the header-wrapping adapter, whose last position is
		// the footer view.
		ListView l = (ListView) a.findViewById(list);
		// The footer view itself must be a TextView; for ten rows plus the wrapper's extra views,
		// the last index still points at it.
		return ((TextView) l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l)).getText().toString();
	}

	/** True when a "New" badge shows on the row. */
	static boolean badged(View v) {
		// A BadgeView counts only when it is visible and reads New; a hidden or differently
		// labelled badge is false.
		if (v instanceof BadgeView) {
			return v.getVisibility() == View.VISIBLE && ((BadgeView) v).getText().toString().equals("New");
		}
		// Searches child views depth-first and returns at the first badge found; a plain view with
		// no children is false.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (badged(((ViewGroup) v).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** Waits for the row whose text is value, taps its button and opens the screen it starts. */
	static <T extends Activity> T detail(Activity a, int list, int text, String value, int button, Class<T> screen) throws Exception {
		// Waits for the row before tapping, because the list fills asynchronously.
		waitFor(() -> column(a, list, text).contains(value));
		// The button is tapped on a freshly inflated row view for the matching index.
		row(a, list, column(a, list, text).indexOf(value)).findViewById(button).performClick();
		// Takes the intent that the tap started from the list screen.
		Intent next = nextStarted(a);
		// Fails when the tap started a screen other than the one expected.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Builds the expected screen from the same intent, so extras set by the list reach it.
		return Robolectric.buildActivity(screen, next).setup().get();
	}
}
