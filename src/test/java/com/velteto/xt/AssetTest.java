/*
 * Drives the fixed-asset screens end to end against the local server. Each test seeds rows
 * straight into the server's tables and opens a screen as the signed-in administrator. It then
 * works the screen's popups, input dialogs and buttons, and checks both the stored rows and what
 * the lists show. Web calls return on background threads, so every check goes through waitFor,
 * usually as a row search (waitForRow) or a toast text. List helpers read rows through the adapter
 * with header and footer views unwrapped. The tab screens are driven through tick, which empties
 * the static selection map first. Names and numbers come from unique, so a search can tell this
 * test's rows from rows other tests left on the shared server.
 */
package com.velteto.xt;

import static com.velteto.xt.SupplyTest.date;
import static com.velteto.xt.SupplyTest.loadMoreKeeps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.config.Constants;
import com.velteto.xt.ui.AddAsseActivity;
import com.velteto.xt.ui.AddAsseTypeActivity;
import com.velteto.xt.ui.AllAsseStoreInRecordActivity;
import com.velteto.xt.ui.AsseBorrowRecordActivity;
import com.velteto.xt.ui.AsseConsumingActivity;
import com.velteto.xt.ui.AsseConsumingBorrowActivity;
import com.velteto.xt.ui.AsseConsumingFragment;
import com.velteto.xt.ui.AsseConsumingRecordActivity;
import com.velteto.xt.ui.AsseConsumingRepairActivity;
import com.velteto.xt.ui.AsseConsumingSecondActivity;
import com.velteto.xt.ui.AsseGuanLiActivity;
import com.velteto.xt.ui.AsseRepairRecordActivity;
import com.velteto.xt.ui.AsseStoreInActivity;
import com.velteto.xt.ui.AsseStoreInRecordActivity;
import com.velteto.xt.ui.AsseTypeGuanLiActivity;
import com.velteto.xt.ui.AssetLoanActivity;
import com.velteto.xt.ui.AssetRepairActivity;
import com.velteto.xt.ui.FixedAssetsRepairQuery;
import com.velteto.xt.ui.ModifyAsseActivity;
import com.velteto.xt.ui.ModifyAsseTypeActivity;
import com.velteto.xt.ui.MyBorrowFixedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import oaserver.Table;

/**
 * Fixed assets: types, the register, store-in, issue, lend, repair and their record lists.
 */
public class AssetTest extends AppTest {
	/**
	 * Counter appended by unique; it only grows for the life of the JVM, so two calls in the same
	 * millisecond still end in different digits.
	 */
	private static final AtomicInteger SEQ = new AtomicInteger();
	/**
	 * The administrator's employee code, display name and department as the tests expect the
	 * server to hold them. The code fills the borrower and repairer columns of seeded rows. The
	 * name and department are the labels picked in the person popups and shown in the record
	 * lists.
	 */
	private static final String ADMIN = "PE0000000001", ADMIN_NAME = "王建国", DEPART = "行政人事部";

	// ---- jobs

	@Test
	public void typeListSearchesByNameAndDescription() throws Exception {
		// A type of company 1 with a name no other test uses, so the name search below can match
		// only this row.
		String name = unique("类型");
		type(name, "1");
		AsseTypeGuanLiActivity list = open(AsseTypeGuanLiActivity.class, null);
		// Waiting for a type already on the server ensures the first page has loaded before any
		// search field is touched.
		waitForRow(list, R.id.employee_list, R.id.asse_type_name, "办公设备");
		input(list, R.id.search_item_name_l, name);
		list.findViewById(R.id.search_item_yes).performClick();
		// The unique name leaves exactly one row.
		waitFor(() -> rows(list, R.id.employee_list).getCount() == 1);
		assertEquals(name, text(list, R.id.employee_list, 0, R.id.asse_type_name));
		// This search types only a description; the single expected row shows the name from the
		// first search no longer filters the list.
		input(list, R.id.search_item_desc_l, "电脑、显示器");
		list.findViewById(R.id.search_item_yes).performClick();
		waitForRow(list, R.id.employee_list, R.id.asse_type_name, "电子设备");
		assertEquals(1, rows(list, R.id.employee_list).getCount());
	}

	@Test
	public void addedTypeShowsInTheList() throws Exception {
		AsseTypeGuanLiActivity list = open(AsseTypeGuanLiActivity.class, null);
		// The add option starts the add screen for a result, and the shadow hands back that intent
		// so the form can be built from it.
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
		AddAsseTypeActivity add = Robolectric.buildActivity(AddAsseTypeActivity.class, started).setup().get();
		String name = unique("仪器");
		input(add, R.id.add_asse_name_l, name);
		input(add, R.id.add_asse_warring_l, "3");
		((EditText) add.findViewById(R.id.add_asse_desc)).setText("实验仪器");
		add.findViewById(R.id.add_asse_yes_btn).performClick();
		// Saving finishes the form, so finishing is the sign that the server call has returned.
		waitFor(add::isFinishing);
		assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
		// Hands a cancelled result back to the list; the test expects the new type to show even
		// though the result is not RESULT_OK.
		shadowOf(list).receiveResult(started, Activity.RESULT_CANCELED, null);
		int row = waitForRow(list, R.id.employee_list, R.id.asse_type_name, name);
		assertEquals("3", text(list, R.id.employee_list, row, R.id.asse_type_worring_no));
		assertEquals("实验仪器", text(list, R.id.employee_list, row, R.id.asse_type_desc));
		// The operator column holds the login name that open signs in with, not the
		// administrator's display name.
		assertEquals("admin", text(list, R.id.employee_list, row, R.id.asse_type_opman));
	}

	@Test
	public void modifiedTypeShowsItsNewValues() throws Exception {
		String name = unique("工具");
		// Keeps the inserted row map; the asserts after the save read it and expect the modify
		// screen's change to show there.
		Map<String, String> t = type(name, "1");
		AsseTypeGuanLiActivity list = open(AsseTypeGuanLiActivity.class, null);
		// Searching by the unique name narrows the list so that row 0 is this type.
		input(list, R.id.search_item_name_l, name);
		list.findViewById(R.id.search_item_yes).performClick();
		// Waits for both the single row and its name, so row 0 is the new type before its modify
		// button is tapped.
		waitFor(() -> rows(list, R.id.employee_list).getCount() == 1 && name.equals(text(list, R.id.employee_list, 0, R.id.asse_type_name)));
		// row builds the row view from the adapter, so tapping its modify button runs the
		// adapter's listener for position 0.
		row(list, R.id.employee_list, 0).findViewById(R.id.pwd_item_btnModify).performClick();
		ModifyAsseTypeActivity modify = Robolectric.buildActivity(ModifyAsseTypeActivity.class, nextStarted(list)).setup().get();
		// The modify screen fills its fields from the intent the list started.
		assertEquals(name, ((TextView) modify.findViewById(R.id.add_asse_name)).getText().toString());
		input(modify, R.id.add_asse_name_l, name + "改");
		input(modify, R.id.add_asse_warring_l, "5");
		modify.findViewById(R.id.add_asse_yes_btn).performClick();
		waitFor(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(modify.isFinishing());
		// The stored type now holds the new name and warning count.
		assertEquals(name + "改", t.get("varFADName"));
		assertEquals("5", t.get("intWarnCount"));
		// onRefresh reloads the first page, where the type is found under its new name.
		list.onRefresh();
		int row = waitForRow(list, R.id.employee_list, R.id.asse_type_name, name + "改");
		assertEquals("5", text(list, R.id.employee_list, row, R.id.asse_type_worring_no));
	}

	@Test
	public void registerSearchesByTypeNumberNameAndStatus() throws Exception {
		// One prefix for three assets: the B and C numbers contain it too, so only the type and
		// status filters can separate them.
		String no = unique("SN");
		// Type 2 and status 1; the row checked below shows these as "电子设备" and "借出".
		asset(no, "扫描仪", "2", "1");
		asset(no + "B", "扫描仪", "2", "0");
		asset(no + "C", "扫描仪", "1", "1");
		AsseGuanLiActivity register = open(AsseGuanLiActivity.class, null);
		// The type and status popups are filled from the server, so the form must finish loading
		// before pick.
		ready(register);
		pick(register, R.id.search_item_type_l, "电子设备");
		input(register, R.id.search_item_num_l, no);
		input(register, R.id.search_item_name_l, "扫描");
		pick(register, R.id.search_item_state_l, "借出");
		register.findViewById(R.id.search_item_yes).performClick();
		// The B asset is dropped by status (0) and the C asset by type (1), leaving one row.
		waitFor(() -> rows(register, R.id.employee_list).getCount() == 1);
		assertEquals(no, text(register, R.id.employee_list, 0, R.id.asse_num));
		assertEquals("电子设备", text(register, R.id.employee_list, 0, R.id.asse_type));
		assertEquals("借出", text(register, R.id.employee_list, 0, R.id.asse_state));
		// the search fields were cleared: the next refresh is unfiltered again
		register.onRefresh();
		// Ten rows is an unfiltered full first page; with the filters kept it would still be one.
		waitFor(() -> rows(register, R.id.employee_list).getCount() == 10);
	}

	@Test
	public void addedAssetShowsInTheRegister() throws Exception {
		AsseGuanLiActivity register = open(AsseGuanLiActivity.class, null);
		register.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		AddAsseActivity add = Robolectric.buildActivity(AddAsseActivity.class, nextStarted(register)).setup().get();
		// The type popup needs the server's type list, so the form must be ready first.
		ready(add);
		String no = unique("ZC");
		pick(add, R.id.add_bangong_type_l, "办公设备");
		input(add, R.id.add_bangong_name_l, "会议平板");
		input(add, R.id.add_bangong_no_l, no);
		input(add, R.id.add_bangong_price_l, "9800");
		input(add, R.id.add_bangong_factory_l, "希沃");
		date(add, R.id.add_bangong_buytime_l, 2015, 3, 7);
		date(add, R.id.add_bangong_guaranteetime_l, 2017, 3, 7);
		add.findViewById(R.id.add_bangong_yes_btn).performClick();
		waitFor(() -> "添加成功!".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> stored = items().get(no);
		assertEquals("会议平板", stored.get("varFAName"));
		// The "办公设备" label is stored as type id 1, and a new asset gets status 0, which the
		// register shows as "在库".
		assertEquals("1", stored.get("intFATID"));
		assertEquals("0", stored.get("chrStatus"));
		input(register, R.id.search_item_num_l, no);
		register.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(register, R.id.employee_list).getCount() == 1);
		assertEquals("会议平板", text(register, R.id.employee_list, 0, R.id.asse_name));
		assertEquals("办公设备", text(register, R.id.employee_list, 0, R.id.asse_type));
		assertEquals("在库", text(register, R.id.employee_list, 0, R.id.asse_state));
		assertEquals("9800", text(register, R.id.employee_list, 0, R.id.asse_price));
		// A buy date picked without a time comes back with a zero time of day.
		assertEquals("2015/03/07 00:00:00", text(register, R.id.employee_list, 0, R.id.asse_buy_time));
	}

	@Test
	public void modifiedAssetKeepsItsNumberAndType() throws Exception {
		String no = unique("ZC");
		// Type 1 and status 0, an asset in store.
		asset(no, "书架", "1", "0");
		AsseGuanLiActivity register = open(AsseGuanLiActivity.class, null);
		input(register, R.id.search_item_num_l, no);
		register.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(register, R.id.employee_list).getCount() == 1 && no.equals(text(register, R.id.employee_list, 0, R.id.asse_num)));
		row(register, R.id.employee_list, 0).findViewById(R.id.pwd_item_btnModify).performClick();
		ModifyAsseActivity modify = Robolectric.buildActivity(ModifyAsseActivity.class, nextStarted(register)).setup().get();
		// The edits start only after the type label shows "办公设备", that is, once the screen has
		// loaded the asset.
		waitFor(() -> "办公设备".equals(((TextView) modify.findViewById(R.id.add_bangong_type)).getText().toString()));
		input(modify, R.id.add_bangong_name_l, "钢制书架");
		input(modify, R.id.add_bangong_price_l, "420");
		modify.findViewById(R.id.add_bangong_yes_btn).performClick();
		waitFor(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> stored = items().get(no);
		assertEquals("钢制书架", stored.get("varFAName"));
		assertEquals("420", stored.get("mnyPrice"));
		// The type id stays 1, though only the name and price were typed.
		assertEquals("1", stored.get("intFATID"));
	}

	@Test
	public void storedInAssetShowsInTheRegisterAndTheStoreInRecords() throws Exception {
		AsseStoreInActivity form = open(AsseStoreInActivity.class, null);
		ready(form);
		String no = unique("RK");
		pick(form, R.id.store_in_asse_type_l, "电子设备");
		input(form, R.id.store_in_asse_name_l, "平板电脑");
		input(form, R.id.store_in_asse_no_l, no);
		// A price with two decimals; it comes back unchanged as the batch total in the record
		// list.
		input(form, R.id.store_in_asse_price_l, "3200.50");
		input(form, R.id.store_in_asse_factory_l, "华为");
		date(form, R.id.store_in_asse_buytime_l, 2015, 4, 1);
		date(form, R.id.store_in_asse_guaranteetime_l, 2016, 4, 1);
		form.findViewById(R.id.store_in_asse_yes_btn).performClick();
		// The form stays open after a save and empties its number field, which is what this wait
		// watches for.
		waitFor(() -> ((TextView) form.findViewById(R.id.store_in_asse_no)).getText().length() == 0);
		Map<String, String> stored = items().get(no);
		assertEquals("平板电脑", stored.get("varFAName"));
		assertEquals("2", stored.get("intFATID"));
		// Finds the store-in batch by its asset-number column; the batch's varFASName is the
		// number the record lists show.
		Map<String, String> batch = server.db.table("FAStoreIn").select().eq("varFANos", no).first();
		AsseStoreInRecordActivity records = open(AsseStoreInRecordActivity.class, null);
		int row = waitForRow(records, R.id.employee_list, R.id.bangong_store_in_record_No, batch.get("varFASName"));
		assertEquals("3200.50", text(records, R.id.employee_list, row, R.id.bangong_store_in_record_totle_money));
		// One asset in the batch, so the count is 1 and the total equals that asset's price.
		assertEquals("1", text(records, R.id.employee_list, row, R.id.bangong_store_in_record_num));
		// The company-wide store-in list shows the same batch.
		AllAsseStoreInRecordActivity all = open(AllAsseStoreInRecordActivity.class, null);
		waitForRow(all, R.id.employee_list, R.id.asse_store_in_record_NO, batch.get("varFASName"));
	}

	@Test
	public void issuedAssetsShowInTheIssueRecords() throws Exception {
		String type = unique("领用类");
		String[] nos = tabAssets(type);
		AsseConsumingActivity tabs = open(AsseConsumingActivity.class, null);
		// Ticks both assets on the new type's tab and confirms; the result is the intent of the
		// form the tab screen opens.
		Intent next = tick(tabs, type, nos);
		assertEquals(AsseConsumingSecondActivity.class.getName(), next.getComponent().getClassName());
		AsseConsumingSecondActivity second = Robolectric.buildActivity(AsseConsumingSecondActivity.class, next).setup().get();
		pick(second, R.id.consuming_department_l, DEPART);
		pick(second, R.id.consuming_zhiwei_l, "系统管理员");
		pick(second, R.id.consuming_employee_l, ADMIN_NAME);
		second.findViewById(R.id.consuming_yesbtn).performClick();
		waitFor(() -> "领用成功".equals(ShadowToast.getTextOfLatestToast()));
		// Issuing sets status 2 on each ticked asset.
		assertEquals("2", items().get(nos[0]).get("chrStatus"));
		assertEquals("2", items().get(nos[1]).get("chrStatus"));
		AsseConsumingRecordActivity records = open(AsseConsumingRecordActivity.class, null);
		int row = waitForRow(records, R.id.employee_list, R.id.asse_consuming_NO, nos[0]);
		assertEquals(ADMIN_NAME, text(records, R.id.employee_list, row, R.id.asse_consuming_consumer));
		// The "甲" suffix marks the first asset tabAssets creates.
		assertEquals(type + "甲", text(records, R.id.employee_list, row, R.id.asse_consuming_name));
		waitForRow(records, R.id.employee_list, R.id.asse_consuming_NO, nos[1]);
	}

	@Test
	public void lentAssetsShowInTheBorrowRecords() throws Exception {
		String type = unique("借用类");
		String[] nos = tabAssets(type);
		AssetLoanActivity tabs = open(AssetLoanActivity.class, null);
		// Only the first number is ticked, so the second must stay in store.
		Intent next = tick(tabs, type, nos[0]);
		// The bottom bar counts the ticked rows: one here.
		assertEquals("已选择1个", ((TextView) tabs.findViewById(R.id.bottom_textView)).getText().toString());
		assertEquals(AsseConsumingBorrowActivity.class.getName(), next.getComponent().getClassName());
		AsseConsumingBorrowActivity borrow = Robolectric.buildActivity(AsseConsumingBorrowActivity.class, next).setup().get();
		pick(borrow, R.id.consuming_department_l, DEPART);
		pick(borrow, R.id.consuming_employee_l, ADMIN_NAME);
		// Start on day 1 and end on day 11 of the month give the duration of 10 checked in the
		// record list.
		date(borrow, R.id.consuming_start_l, 2015, 3, 1);
		date(borrow, R.id.consuming_end_l, 2015, 3, 11);
		borrow.findViewById(R.id.consuming_yesbtn).performClick();
		waitFor(() -> "借用成功".equals(ShadowToast.getTextOfLatestToast()));
		// The lent asset gets status 1; the unticked one keeps 0.
		assertEquals("1", items().get(nos[0]).get("chrStatus"));
		assertEquals("0", items().get(nos[1]).get("chrStatus"));
		AsseBorrowRecordActivity records = open(AsseBorrowRecordActivity.class, null);
		int row = waitForRow(records, R.id.employee_list, R.id.asse_borrow_NO, nos[0]);
		assertEquals(type + "甲", text(records, R.id.employee_list, row, R.id.asse_borrow_name));
		assertEquals("使用中", text(records, R.id.employee_list, row, R.id.asse_borrow_statue));
		assertEquals(ADMIN_NAME, text(records, R.id.employee_list, row, R.id.asse_borrow_borrower));
		// The company label the server returns for company 1.
		assertEquals("总公司", text(records, R.id.employee_list, row, R.id.asse_borrow_company));
		assertEquals(DEPART, text(records, R.id.employee_list, row, R.id.asse_borrow_department));
		assertEquals("10", text(records, R.id.employee_list, row, R.id.asse_borrow_duration));
		assertEquals("2015/03/11 00:00:00", text(records, R.id.employee_list, row, R.id.asse_borrow_end_time));
	}

	@Test
	public void returnedBorrowPutsTheAssetBackInStore() throws Exception {
		// lent seeds an asset with status 1 and an open borrow of it.
		String no = lent();
		AsseBorrowRecordActivity records = open(AsseBorrowRecordActivity.class, null);
		int row = waitForRow(records, R.id.employee_list, R.id.asse_borrow_NO, no);
		row(records, R.id.employee_list, row).findViewById(R.id.asse_borrow_return_btn).performClick();
		waitFor(() -> "归还成功".equals(ShadowToast.getTextOfLatestToast()));
		// The return sets the asset back to status 0.
		assertEquals("0", items().get(no).get("chrStatus"));
		records.onRefresh();
		// After the refresh, the same position shows the borrow as returned.
		waitFor(() -> "已归还".equals(text(records, R.id.employee_list, row, R.id.asse_borrow_statue)));
	}

	@Test
	public void extendedBorrowEndsAWeekLater() throws Exception {
		String no = lent();
		// an earlier, returned borrow of the asset is listed above its open one and is not extended
		server.db.table("FABorrow", "intFABID").insert(Table.row("varFANo", no, "varBorrowMan", ADMIN, "chrStatus", "2", "intCompanyID", "1"));
		AsseBorrowRecordActivity records = open(AsseBorrowRecordActivity.class, null);
		// waitForRow gives the first row with this number, the returned borrow listed above; the
		// open borrow is the row after it.
		int row = waitForRow(records, R.id.employee_list, R.id.asse_borrow_NO, no) + 1;
		row(records, R.id.employee_list, row - 1).findViewById(R.id.asse_borrow_delay_return_btn).performClick();
		// Extending the returned borrow is refused with a toast.
		waitFor(() -> "没有可延期的借用".equals(ShadowToast.getTextOfLatestToast()));
		row(records, R.id.employee_list, row).findViewById(R.id.asse_borrow_delay_return_btn).performClick();
		waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		records.onRefresh();
		// The extension moves the seeded end from day 11 to day 18, a week later.
		waitFor(() -> "2015/03/18 00:00:00".equals(text(records, R.id.employee_list, row, R.id.asse_borrow_end_time)));
		// The duration grows by the same week: 10 + 7 = 17.
		assertEquals("17", text(records, R.id.employee_list, row, R.id.asse_borrow_duration));
	}

	@Test
	public void myBorrowedAssetsListThem() throws Exception {
		String no = lent();
		MyBorrowFixedActivity mine = open(MyBorrowFixedActivity.class, null);
		// The list holds the signed-in administrator's own borrows, which the seeded one belongs
		// to.
		int row = waitForRow(mine, R.id.my_borrow_list, R.id.my_borrow_list_item_number, no);
		assertEquals("笔记本", text(mine, R.id.my_borrow_list, row, R.id.my_borrow_list_item_name));
		assertEquals("使用中", text(mine, R.id.my_borrow_list, row, R.id.my_borrow_list_item_state));
		// A borrow is labelled "借用" in the type column.
		assertEquals("借用", text(mine, R.id.my_borrow_list, row, R.id.my_borrow_list_item_type));
	}

	@Test
	public void loadingMoreOfMyBorrowsListsEachOnce() throws Exception {
		// Ten more borrows, so the list holds at least ten more rows than before this test.
		for (int i = 0; i < 10; i++) {
			lent();
		}
		// The expected total counts every borrow of the administrator on the server, including
		// rows other tests left.
		int mine = server.db.table("FABorrow", "intFABID").select().eq("varBorrowMan", ADMIN).count();
		MyBorrowFixedActivity screen = open(MyBorrowFixedActivity.class, null);
		loadMoreKeeps((ListView) screen.findViewById(R.id.my_borrow_list), mine);
	}

	@Test
	public void reportedAssetsShowInTheRepairRecords() throws Exception {
		String type = unique("报修类");
		String[] nos = tabAssets(type);
		Bundle mode = new Bundle();
		// The Constants.REPAIR value under "type" opens the tab screen in repair mode, whose
		// confirm opens the repair form checked below.
		mode.putInt("type", Constants.REPAIR);
		AssetRepairActivity tabs = open(AssetRepairActivity.class, new Intent().putExtras(mode));
		Intent next = tick(tabs, type, nos);
		assertEquals(AsseConsumingRepairActivity.class.getName(), next.getComponent().getClassName());
		AsseConsumingRepairActivity report = Robolectric.buildActivity(AsseConsumingRepairActivity.class, next).setup().get();
		pick(report, R.id.consuming_department_l, DEPART);
		pick(report, R.id.consuming_employee_l, ADMIN_NAME);
		((EditText) report.findViewById(R.id.desc)).setText("开不了机");
		report.findViewById(R.id.consuming_yesbtn).performClick();
		waitFor(() -> "报修成功".equals(ShadowToast.getTextOfLatestToast()));
		// A repair report sets status 3.
		assertEquals("3", items().get(nos[0]).get("chrStatus"));
		// The description typed once is stored as the note of each ticked asset's repair row, here
		// the second.
		assertEquals("开不了机", repairOf(nos[1]).get("varNote"));
		AsseRepairRecordActivity records = open(AsseRepairRecordActivity.class, null);
		int row = waitForRow(records, R.id.employee_list, R.id.asse_repair_NO, nos[0]);
		assertEquals(type + "甲", text(records, R.id.employee_list, row, R.id.asse_repair_name));
		assertEquals("维修中", text(records, R.id.employee_list, row, R.id.asse_repair_statue));
		assertEquals(ADMIN_NAME, text(records, R.id.employee_list, row, R.id.asse_repair_repairer));
		// A search with empty fields still lists the new repair.
		records.findViewById(R.id.search_item_yes).performClick();
		waitForRow(records, R.id.employee_list, R.id.asse_repair_NO, nos[0]);
		// An end date long before the repair's operate time, which is now, leaves no row.
		date(records, R.id.search_item_end_l, 2000, 1, 1);
		records.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(records, R.id.employee_list).getCount() == 0);
	}

	@Test
	public void returnedFromRepairIsInStoreAgain() throws Exception {
		// inRepair seeds an asset with status 3 and an open repair row of it.
		String no = inRepair("打印机");
		AsseRepairRecordActivity records = open(AsseRepairRecordActivity.class, null);
		int row = waitForRow(records, R.id.employee_list, R.id.asse_repair_NO, no);
		row(records, R.id.employee_list, row).findViewById(R.id.asse_return_btn).performClick();
		waitFor(() -> "归还成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", items().get(no).get("chrStatus"));
		// A return sets the asset to 0 and its repair row to 2.
		assertEquals("2", repairOf(no).get("chrStatus"));
	}

	@Test
	public void scrappedRepairScrapsTheAsset() throws Exception {
		String no = inRepair("打印机");
		AsseRepairRecordActivity records = open(AsseRepairRecordActivity.class, null);
		int row = waitForRow(records, R.id.employee_list, R.id.asse_repair_NO, no);
		row(records, R.id.employee_list, row).findViewById(R.id.asse_repair_btn).performClick();
		waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		// Scrapping sets the asset to status 4.
		assertEquals("4", items().get(no).get("chrStatus"));
		records.onRefresh();
		waitFor(() -> "已报废".equals(text(records, R.id.employee_list, row, R.id.asse_repair_statue)));
	}

	@Test
	public void repairQuerySearchesByStateNameAndDates() throws Exception {
		String name = unique("投影");
		// Two repairs of assets with the same unique name, both stamped now.
		String open = inRepair(name);
		String fixed = inRepair(name);
		// Marks the second repair as returned by setting its row's status to 2, the value a return
		// leaves.
		repairOf(fixed).put("chrStatus", "2");
		FixedAssetsRepairQuery query = open(FixedAssetsRepairQuery.class, null);
		// The first page must be loaded before the filters are set.
		waitFor(() -> rows(query, R.id.employee_list).getCount() > 0);
		Spinner state = (Spinner) query.findViewById(R.id.state);
		// Selects the state whose label matches.
		for (int i = 0; i < state.getCount(); i++) {
			if ("维修中".equals(state.getItemAtPosition(i).toString())) {
				state.setSelection(i);
			}
		}
		input(query, R.id.search_item_name_l, name);
		// Dates.now() uses the year/month/day hour:minute:second form seen in this file's rows;
		// its first ten characters, split on slashes, give the three ints the date picker takes.
		String today = oaserver.Dates.now().substring(0, 10);
		String[] ymd = today.split("/");
		date(query, R.id.search_item_start_l, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
		date(query, R.id.search_item_end_l, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
		query.findViewById(R.id.search_item_yes).performClick();
		// Only the open repair matches the state, the name and today.
		waitFor(() -> rows(query, R.id.employee_list).getCount() == 1);
		assertEquals("维修中", text(query, R.id.employee_list, 0, R.id.asse_repair_reason));
		// The operate-time column shows the repair row's dtmOperateTime.
		assertEquals(repairOf(open).get("dtmOperateTime"), text(query, R.id.employee_list, 0, R.id.asse_optime));
		// a day before today holds none of them
		input(query, R.id.search_item_name_l, name);
		// An end date before both repairs' operate time leaves no row.
		date(query, R.id.search_item_end_l, 2015, 3, 1);
		query.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(query, R.id.employee_list).getCount() == 0);
	}

	// ---- rules and error paths

	@Test
	public void typeFormsRefuseAnEmptyNameABadCountAndADuplicate() throws Exception {
		AddAsseTypeActivity add = open(AddAsseTypeActivity.class, null);
		add.findViewById(R.id.add_asse_yes_btn).performClick();
		// The empty name is refused before any other check.
		waitFor(() -> "资产类型名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
		input(add, R.id.add_asse_name_l, "办公设备");
		add.findViewById(R.id.add_asse_yes_btn).performClick();
		// A name already on the server is refused as a duplicate before the warning count is read.
		waitFor(() -> "资产类型已存在".equals(ShadowToast.getTextOfLatestToast()));
		input(add, R.id.add_asse_name_l, unique("耗材"));
		input(add, R.id.add_asse_warring_l, "三个");
		add.findViewById(R.id.add_asse_yes_btn).performClick();
		// A warning count that is not an integer is refused.
		waitFor(() -> "预警数量必须是整数".equals(ShadowToast.getTextOfLatestToast()));
		// Each refusal leaves the form open.
		assertFalse(add.isFinishing());
		Bundle extras = new Bundle();
		// An id expected to match no type, so saving reports the type missing.
		extras.putString("strID", "999999");
		extras.putString("strName", "不存在");
		ModifyAsseTypeActivity modify = open(ModifyAsseTypeActivity.class, new Intent().putExtras(extras));
		modify.findViewById(R.id.add_asse_yes_btn).performClick();
		waitFor(() -> "资产类型不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void assetFormsRefuseAMissingTypeOrNumberAndADuplicateNumber() throws Exception {
		AddAsseActivity add = open(AddAsseActivity.class, null);
		// The type popup needs the server's list, so the form must be ready first.
		ready(add);
		input(add, R.id.add_bangong_name_l, "茶几");
		add.findViewById(R.id.add_bangong_yes_btn).performClick();
		// The missing number is reported before the missing type.
		waitFor(() -> "资产编号不能为空".equals(ShadowToast.getTextOfLatestToast()));
		input(add, R.id.add_bangong_no_l, unique("ZC"));
		add.findViewById(R.id.add_bangong_yes_btn).performClick();
		waitFor(() -> "请选择资产类型".equals(ShadowToast.getTextOfLatestToast()));
		pick(add, R.id.add_bangong_type_l, "办公设备");
		// "ZC0001" is expected to be on the server already, so the number is refused as a
		// duplicate.
		input(add, R.id.add_bangong_no_l, "ZC0001");
		add.findViewById(R.id.add_bangong_yes_btn).performClick();
		waitFor(() -> "资产编号已存在".equals(ShadowToast.getTextOfLatestToast()));
		AsseStoreInActivity storeIn = open(AsseStoreInActivity.class, null);
		ready(storeIn);
		input(storeIn, R.id.store_in_asse_name_l, "茶几");
		input(storeIn, R.id.store_in_asse_no_l, unique("RK"));
		// A non-numeric price; the type is picked last, so the price check is the one reached.
		input(storeIn, R.id.store_in_asse_price_l, "一百");
		pick(storeIn, R.id.store_in_asse_type_l, "办公设备");
		storeIn.findViewById(R.id.store_in_asse_yes_btn).performClick();
		waitFor(() -> "价格必须是数字".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void issueLendAndRepairTakeOnlyAssetsInStoreAndNeedAPerson() throws Exception {
		// out is lent (status 1); free is in store (status 0).
		String out = lent();
		String free = unique("ZC");
		asset(free, "订书机", "1", "0");
		// The form is opened directly with an "asseNos" extra, in place of the tab screen.
		AsseConsumingSecondActivity issue = open(AsseConsumingSecondActivity.class, new Intent().putExtra("asseNos", free));
		issue.findViewById(R.id.consuming_yesbtn).performClick();
		// With no person picked, issuing is refused.
		waitFor(() -> "请选择领用人".equals(ShadowToast.getTextOfLatestToast()));
		AsseConsumingBorrowActivity borrow = open(AsseConsumingBorrowActivity.class, new Intent().putExtra("asseNos", free));
		pick(borrow, R.id.consuming_department_l, DEPART);
		pick(borrow, R.id.consuming_employee_l, ADMIN_NAME);
		date(borrow, R.id.consuming_start_l, 2015, 3, 11);
		// An end before the start is refused.
		date(borrow, R.id.consuming_end_l, 2015, 3, 1);
		borrow.findViewById(R.id.consuming_yesbtn).performClick();
		waitFor(() -> "结束时间不能早于开始时间".equals(ShadowToast.getTextOfLatestToast()));
		// Comma-separated numbers; the lent one makes the whole report refused, with a toast
		// naming it.
		AsseConsumingRepairActivity repair = open(AsseConsumingRepairActivity.class, new Intent().putExtra("asseNos", free + "," + out));
		pick(repair, R.id.consuming_department_l, DEPART);
		pick(repair, R.id.consuming_employee_l, ADMIN_NAME);
		repair.findViewById(R.id.consuming_yesbtn).performClick();
		waitFor(() -> ("资产" + out + "当前借出，不在库").equals(ShadowToast.getTextOfLatestToast()));
		// nothing ticked: the tab screens hand on no numbers
		AsseConsumingRepairActivity none = Robolectric.buildActivity(AsseConsumingRepairActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AsseConsumingRepairActivity.class)).setup().get();
		// This form was built without the "asseNos" extra, so even with a person picked it asks
		// for assets.
		pick(none, R.id.consuming_department_l, DEPART);
		pick(none, R.id.consuming_employee_l, ADMIN_NAME);
		none.findViewById(R.id.consuming_yesbtn).performClick();
		waitFor(() -> "请选择资产".equals(ShadowToast.getTextOfLatestToast()));
		// The refused report left free in store and made no repair row for it, though free was
		// listed first; repairOf gives null when no repair row matches.
		assertEquals("0", items().get(free).get("chrStatus"));
		assertEquals(null, repairOf(free));
	}

	@Test
	public void returnsRefuseWhatIsNoLongerOut() throws Exception {
		String no = lent();
		AsseBorrowRecordActivity borrows = open(AsseBorrowRecordActivity.class, null);
		int row = waitForRow(borrows, R.id.employee_list, R.id.asse_borrow_NO, no);
		View returnButton = row(borrows, R.id.employee_list, row).findViewById(R.id.asse_borrow_return_btn);
		returnButton.performClick();
		waitFor(() -> "归还成功".equals(ShadowToast.getTextOfLatestToast()));
		// The same button tapped again: the borrow is already returned, so the return is refused.
		returnButton.performClick();
		waitFor(() -> "该资产没有未归还的借用".equals(ShadowToast.getTextOfLatestToast()));
		String fixed = inRepair("碎纸机");
		AsseRepairRecordActivity repairs = open(AsseRepairRecordActivity.class, null);
		int r = waitForRow(repairs, R.id.employee_list, R.id.asse_repair_NO, fixed);
		View back = row(repairs, R.id.employee_list, r).findViewById(R.id.asse_return_btn);
		back.performClick();
		waitFor(() -> "归还成功".equals(ShadowToast.getTextOfLatestToast()));
		// A second return from repair is refused in the same way.
		back.performClick();
		waitFor(() -> "该资产不在维修中".equals(ShadowToast.getTextOfLatestToast()));
		// The expected text already equals the latest toast, so the wait watches the toast count
		// rather than the text.
		int shown = ShadowToast.shownToastCount();
		row(repairs, R.id.employee_list, r).findViewById(R.id.asse_repair_btn).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("该资产不在维修中", ShadowToast.getTextOfLatestToast());
		// Scrapping is refused too, and the asset stays in store.
		assertEquals("0", items().get(fixed).get("chrStatus"));
	}

	@Test
	public void registerPagesTenAtATimeAndEndsWithAnEmptyPage() throws Exception {
		// Adds assets until company 1's count is a multiple of ten, so the last page is full and
		// one more load returns an empty page; with 23 assets, seven are added to make 30.
		while (items().select().eq("intCompanyID", "1").count() % 10 != 0) {
			asset(unique("PG"), "回形针", "1", "0");
		}
		int total = items().select().eq("intCompanyID", "1").count();
		AsseGuanLiActivity register = open(AsseGuanLiActivity.class, null);
		waitFor(() -> rows(register, R.id.employee_list).getCount() == 10);
		// With 30 assets: loads at 10 and 20 shown, each showing "加载更多" first and adding ten rows,
		// until 30 are shown.
		for (int shown = 10; shown < total; shown += 10) {
			assertEquals("加载更多", footer(register));
			register.onLoad();
			final int expected = shown + 10;
			waitFor(() -> rows(register, R.id.employee_list).getCount() == expected);
		}
		// This load goes past the end and returns an empty page, so the footer changes.
		register.onLoad();
		waitFor(() -> "没有更多数据了".equals(footer(register)));
		// All assets are listed, none of them twice.
		assertEquals(total, rows(register, R.id.employee_list).getCount());
		// a search after paging starts again at page 1
		input(register, R.id.search_item_num_l, "ZC0001");
		register.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(register, R.id.employee_list).getCount() == 1);
	}

	@Test
	public void listsKeepToTheirCompanyAndDates() throws Exception {
		AsseTypeGuanLiActivity types = open(AsseTypeGuanLiActivity.class, null);
		waitForRow(types, R.id.employee_list, R.id.asse_type_name, "办公设备");
		// "办公家具" is expected to belong to another company, so company 1's list must not show it.
		assertEquals(-1, indexOf(types, R.id.employee_list, R.id.asse_type_name, "办公家具"));
		AllAsseStoreInRecordActivity all = open(AllAsseStoreInRecordActivity.class, null);
		waitForRow(all, R.id.employee_list, R.id.asse_store_in_record_NO, "RK20150302-2");
		waitForRow(all, R.id.employee_list, R.id.asse_store_in_record_NO, "RK20150301-1");
		// The company filter narrows the company-wide list to one batch.
		input(all, R.id.search_item_company_tv, "华东");
		all.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(all, R.id.employee_list).getCount() == 1);
		assertEquals("RK20150302-2", text(all, R.id.employee_list, 0, R.id.asse_store_in_record_NO));
		// The total money column of that batch.
		assertEquals("2200", text(all, R.id.employee_list, 0, R.id.asse_store_in_record_totleMny));
		AsseStoreInRecordActivity records = open(AsseStoreInRecordActivity.class, null);
		waitForRow(records, R.id.employee_list, R.id.bangong_store_in_record_No, "RK20150301-1");
		// A range of a single day leaves only the batch dated that day.
		date(records, R.id.search_item_start_l, 2015, 3, 1);
		date(records, R.id.search_item_end_l, 2015, 3, 1);
		records.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(records, R.id.employee_list).getCount() == 1);
		assertEquals("RK20150301-1", text(records, R.id.employee_list, 0, R.id.bangong_store_in_record_No));
		// Two open borrows; one gets a start date years earlier.
		String other = lent(), no = lent();
		server.db.table("FABorrow", "intFABID").first("varFANo", no).put("dtmStart", "2013/07/01 00:00:00");
		AsseBorrowRecordActivity borrows = open(AsseBorrowRecordActivity.class, null);
		// Waiting for the other borrow shows the first page has loaded before searching.
		waitForRow(borrows, R.id.employee_list, R.id.asse_borrow_NO, other);
		date(borrows, R.id.search_item_start_l, 2013, 7, 1);
		date(borrows, R.id.search_item_end_l, 2013, 7, 1);
		borrows.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(borrows, R.id.employee_list).getCount() == 1);
		// Only the borrow that starts on the searched day is listed.
		assertEquals(no, text(borrows, R.id.employee_list, 0, R.id.asse_borrow_NO));
	}

	// ---- helpers

	private static String unique(String prefix) {
		// String concatenation: prefix, the last five digits of the millisecond clock, then the
		// counter; "ZC" with a clock ending in 04211 and counter 3 gives "ZC42113", because the
		// leading zero is lost in the long.
		return prefix + System.currentTimeMillis() % 100000 + SEQ.incrementAndGet();
	}

	/**
	 * FAItem is the register of assets.
	 */
	private static Table items() {
		return server.db.table("FAItem");
	}

	/**
	 * A type row with warning count 1 and a fixed operator and time; tabAssets reads intFATID from
	 * the returned map.
	 */
	private static Map<String, String> type(String name, String company) {
		return server.db.table("FAType").insert(Table.row("varFADName", name, "intWarnCount", "1", "varDescription", "",
				"intCompanyID", company, "varOperateMan", "admin", "dtmOperateTime", "2015/03/05 09:00:00"));
	}

	/**
	 * An asset of company 1 with the given type id and status, a price of 100 and a fixed buy
	 * date.
	 */
	private static Map<String, String> asset(String no, String name, String type, String status) {
		return items().insert(Table.row("varFANo", no, "varFAName", name, "intFATID", type, "varFAFactory", "",
				"mnyPrice", "100", "dtmBuyTime", "2015/03/01 00:00:00", "dtmGuarantee", "", "chrStatus", status,
				"intCompanyID", "1", "varOperateMan", "admin", "dtmOperateTime", "2015/03/05 09:00:00"));
	}

	/** Two assets in store of a new type of company 1 (one tab on the selection screens). */
	private static String[] tabAssets(String type) {
		// The new type's id, so both assets land on its tab.
		String id = type(type, "1").get("intFATID");
		String no = unique("T");
		// The A and B numbers pair with the "甲" and "乙" names that the record lists show.
		asset(no + "A", type + "甲", id, "0");
		asset(no + "B", type + "乙", id, "0");
		return new String[] {no + "A", no + "B"};
	}

	/** An asset lent to the administrator from 2015/3/1 to 2015/3/11. */
	private static String lent() {
		String no = unique("JY");
		// Type 2 and status 1, an asset that is out.
		asset(no, "笔记本", "2", "1");
		// An open borrow (status 1) of ten days by the administrator, with the operate time set to
		// now.
		server.db.table("FABorrow", "intFABID").insert(Table.row("varFANo", no, "intBorrowCom", "1", "intBorrowPart", "4",
				"varBorrowMan", ADMIN, "dtmStart", "2015/03/01 00:00:00", "dtmEnd", "2015/03/11 00:00:00", "intBorrowTime", "10",
				"chrStatus", "1", "intCompanyID", "1", "varOperateMan", "admin", "dtmOperateTime", oaserver.Dates.now()));
		return no;
	}

	/** An asset in repair since now, repaired by the administrator. */
	private static String inRepair(String name) {
		String no = unique("WX");
		// Type 1 and status 3, an asset in repair.
		asset(no, name, "1", "3");
		// An open repair row (status 1) stamped now, which the repair query's today search relies
		// on.
		server.db.table("FARepair", "intRepairID").insert(Table.row("varFANo", no, "varRepairPerCode", ADMIN, "varNote", "卡纸",
				"chrStatus", "1", "intCompanyID", "1", "varOperateMan", "admin", "dtmOperateTime", oaserver.Dates.now()));
		return no;
	}

	private static Map<String, String> repairOf(String no) {
		// The first repair row of the asset.
		return server.db.table("FARepair").select().eq("varFANo", no).first();
	}

	/** Ticks the numbers on the tab of the type and confirms; the intent of the next screen. */
	private static Intent tick(FragmentActivity tabs, String type, String... nos) throws Exception {
		// saveMap is static, so it outlives each test; it is emptied before this one ticks.
		AsseConsumingActivity.saveMap.clear();
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.store_int_pager);
		// The pager gets its adapter only once the tab screen has loaded its types.
		waitFor(() -> pager.getAdapter() != null);
		// Moves to the page titled with the type's name.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			if (type.equals(pager.getAdapter().getPageTitle(i).toString())) {
				pager.setCurrentItem(i);
			}
		}
		AsseConsumingFragment[] page = new AsseConsumingFragment[1];
		// Waits for the fragment of this type showing both assets; fragments of other types can be
		// attached too, so each is matched by its "typeId" argument against the type's id in
		// FAType.
		waitFor(() -> {
			for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
				if (f instanceof AsseConsumingFragment && f.getView() != null
						&& !type(f).isEmpty() && type(f).equals(server.db.table("FAType").first("varFADName", type).get("intFATID"))) {
					page[0] = (AsseConsumingFragment) f;
				}
			}
			return page[0] != null && rows(page[0].getView(), R.id.store_in_list).getCount() == 2;
		});
		ListView list = (ListView) page[0].getView().findViewById(R.id.store_in_list);
		// Exactly two rows, the assets tabAssets made.
		for (int i = 0; i < 2; i++) {
			// Each row view is built fresh, so clicking its check box runs the adapter's listener
			// for that asset.
			View row = rows(page[0].getView(), R.id.store_in_list).getView(i, null, list);
			String no = ((TextView) row.findViewById(R.id.asse_consuming_num)).getText().toString();
			for (String n : nos) {
				if (n.equals(no)) {
					row.findViewById(R.id.check_add).performClick();
				}
			}
		}
		// Confirms the selection; nextStarted waits for the form it opens.
		tabs.findViewById(R.id.store_in_yes_btn).performClick();
		return nextStarted(tabs);
	}

	private static String type(Fragment f) {
		// The fragment's type id, or "" when the argument is absent.
		String t = f.getArguments().getString("typeId");
		return t == null ? "" : t;
	}

	/** Waits until the form has loaded what its popups offer (its progress dialog is gone). */
	private static void ready(BaseActivity form) throws Exception {
		// The screen shows progressDialog while it loads; once the dialog is hidden its popups
		// have data.
		waitFor(() -> !form.progressDialog.isShowing());
	}

	/** Chooses the row with this label in the popup list the field opens (some fill it from the server first). */
	private static void pick(Activity a, int rowId, String label) throws Exception {
		// Remembers the current popup so the wait needs a new one; an earlier popup still showing
		// would otherwise pass at once.
		final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		a.findViewById(rowId).performClick();
		waitFor(() -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p != before && p.isShowing();
		});
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.popu_window_list);
		// Builds each item view to read its label, since the popup list need not have laid its
		// rows out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			if (label.equals(((TextView) item.findViewById(R.id.popu_list_item_textview)).getText().toString())) {
				// Clicks the item with its position as the id.
				list.performItemClick(item, i, i);
				return;
			}
		}
		// Fails when no item has the label.
		throw new AssertionError("no " + label + " in the popup");
	}

	private static Adapter rows(Activity a, int listId) {
		// Searches the whole window for the list.
		return rows(a.getWindow().getDecorView(), listId);
	}

	private static Adapter rows(View root, int listId) {
		Adapter adapter = ((ListView) root.findViewById(listId)).getAdapter();
		// Unwraps the list adapter, so counts and positions leave out any header and the load-more
		// footer.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static View row(Activity a, int listId, int position) {
		// Builds the view for the position from the adapter with no view to reuse, so it shows the
		// current data.
		return rows(a, listId).getView(position, null, (ListView) a.findViewById(listId));
	}

	private static String text(Activity a, int listId, int position, int viewId) {
		// Past the end it returns null, so a polled condition is false rather than throwing.
		if (position >= rows(a, listId).getCount()) {
			return null;
		}
		return ((TextView) row(a, listId, position).findViewById(viewId)).getText().toString();
	}

	private static int indexOf(Activity a, int listId, int viewId, String value) {
		for (int i = 0; i < rows(a, listId).getCount(); i++) {
			if (value.equals(text(a, listId, i, viewId))) {
				return i;
			}
		}
		return -1;
	}

	/** Waits until a row shows the value in the view; its position. */
	private static int waitForRow(Activity a, int listId, int viewId, String value) throws Exception {
		waitFor(() -> indexOf(a, listId, viewId, value) >= 0);
		// The second call gives the position once the wait has seen the value.
		return indexOf(a, listId, viewId, value);
	}

	/** The load-more footer's text. */
	private static String footer(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.employee_list);
		// Uses the list's own adapter, not the unwrapped one, so the last item is the footer view.
		return ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString();
	}
}
