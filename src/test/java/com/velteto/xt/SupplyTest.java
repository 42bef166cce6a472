/*
 * Tests the office-supply screens against the inherited server's tables: types, supplies, storing
 * in, issuing to a person, and the records of both. Tests open a screen, drive its inputs, popups,
 * spinners and view-pager tabs, and wait for toasts, dialogs or list rows. They compare results
 * with the live rows in server.db, which the tests also change to set up cases. Some of these
 * changes are undone in finally blocks, and others stay for later tests. The static helpers at the
 * end hide the polling: they count data rows without header and footer, bind fresh row views, find
 * pager fragments and hold spinner choices until they settle.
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
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.ui.AddBGYongPinActivity;
import com.velteto.xt.ui.AddBGYongPinTypeActivity;
import com.velteto.xt.ui.BGConsumingActivity;
import com.velteto.xt.ui.BGTypeGuanLiActivity;
import com.velteto.xt.ui.BGYongPinGuanLiActivity;
import com.velteto.xt.ui.BGYongPinStoreInActivity;
import com.velteto.xt.ui.BGYongpinLingyongRecordActivity;
import com.velteto.xt.ui.BGYongpinStoreInRecordActivity;
import com.velteto.xt.ui.ModifyBGYongPinActivity;
import com.velteto.xt.ui.ModifyBGYongPinTypeActivity;
import com.velteto.xt.view.AutoListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import oaserver.Table;

/**
 * Office supplies: types, supplies, store in, issue to a person, and their records.
 */
public class SupplyTest extends AppTest {

	@Test
	public void typeListPagesAndSearchesByNameAndDescription() throws Exception {
		BGTypeGuanLiActivity screen = open(BGTypeGuanLiActivity.class, null);
		AutoListView list = (AutoListView) screen.findViewById(R.id.all_bangong_type_list);
		// The first page shows 10 rows. onLoad asks for the next page, after which every OSType
		// row is listed and the footer reports that there is no more data.
		waitRows(list, 10);
		screen.onLoad();
		waitRows(list, server.db.table("OSType").size());
		assertEquals("没有更多数据了", footer(list));
		((EditText) screen.findViewById(R.id.search_item_name_tv)).setText("耗材");
		screen.findViewById(R.id.search_item_yes).performClick();
		waitRows(list, 1);
		assertEquals("打印耗材", text(row(list, 0), R.id.employee_name));
		((EditText) screen.findViewById(R.id.search_item_desc_tv)).setText("口罩");
		screen.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> "劳保用品".equals(text(row(list, 0), R.id.employee_name)));
	}

	@Test
	public void aNewTypeIsStoredAndListed() throws Exception {
		BGTypeGuanLiActivity screen = open(BGTypeGuanLiActivity.class, null);
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		// start checks that the add action opened AddBGYongPinTypeActivity before building it from
		// that intent.
		AddBGYongPinTypeActivity add = start(AddBGYongPinTypeActivity.class, screen);
		input(add, R.id.add_bangong_type_l, "档案用品");
		input(add, R.id.add_bangong_num_l, "8");
		((EditText) add.findViewById(R.id.add_bangong_desc)).setText("档案袋、档案盒");
		add.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitToast("添加成功!");
		assertTrue(add.isFinishing());
		// The warning count is stored as the string "8", and the operator as the account that
		// signed in.
		Map<String, String> stored = server.db.table("OSType").first("varOSTName", "档案用品");
		assertEquals("8", stored.get("intWarnCount"));
		assertEquals("admin", stored.get("varOperateMan"));
		// After a refresh the newest type is expected at row 0, with its description in the second
		// field.
		screen.onRefresh();
		AutoListView list = (AutoListView) screen.findViewById(R.id.all_bangong_type_list);
		waitFor(() -> "档案用品".equals(text(row(list, 0), R.id.employee_name)));
		assertEquals("档案袋、档案盒", text(row(list, 0), R.id.employee_desc));
	}

	@Test
	public void aTypeIsModifiedFromItsRow() throws Exception {
		// The empty intOSTID is filled in when the row is inserted. The returned map is the stored
		// row, so the modify's effect is read from it at the end.
		Map<String, String> type = server.db.table("OSType").insert(Table.row("intOSTID", "", "varOSTName", "礼品",
				"intWarnCount", "3", "varDescription", "", "intCompanyID", "1"));
		BGTypeGuanLiActivity screen = open(BGTypeGuanLiActivity.class, null);
		AutoListView list = (AutoListView) screen.findViewById(R.id.all_bangong_type_list);
		waitFor(() -> "礼品".equals(text(row(list, 0), R.id.employee_name)));
		row(list, 0).findViewById(R.id.pwd_item_btnModify).performClick();
		ModifyBGYongPinTypeActivity modify = start(ModifyBGYongPinTypeActivity.class, screen);
		// On the modify screen the type name is a plain TextView filled from the chosen row; only
		// the warning count is edited.
		assertEquals("礼品", ((TextView) modify.findViewById(R.id.add_bangong_type)).getText().toString());
		input(modify, R.id.add_bangong_num_l, "12");
		modify.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitToast("修改成功!");
		// The warning count changes and the name stays as it was.
		assertEquals("12", type.get("intWarnCount"));
		assertEquals("礼品", type.get("varOSTName"));
	}

	@Test
	public void aTypeWithoutNameOrWithAWordForCountIsRefused() throws Exception {
		AddBGYongPinTypeActivity add = open(AddBGYongPinTypeActivity.class, null);
		add.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitToast("请输入类型名称");
		input(add, R.id.add_bangong_type_l, "雨具");
		input(add, R.id.add_bangong_num_l, "十");
		add.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitToast("预警数量必须是整数");
		input(add, R.id.add_bangong_type_l, "办公文具");
		input(add, R.id.add_bangong_num_l, "");
		add.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		// With a name that already exists, the duplicate is refused even though the count is
		// empty. The three refusals leave the screen open, and the name tried first was never
		// stored.
		waitToast("该类型已存在");
		assertFalse(add.isFinishing());
		assertEquals(null, server.db.table("OSType").first("varOSTName", "雨具"));
	}

	@Test
	public void supplyListPagesAndSearchesByTypeNumberAndName() throws Exception {
		BGYongPinGuanLiActivity screen = open(BGYongPinGuanLiActivity.class, null);
		AutoListView list = (AutoListView) screen.findViewById(R.id.employee_list);
		waitRows(list, 10);
		screen.onLoad();
		waitRows(list, server.db.table("OSItem").size());
		// The type panel is clicked only after the screen's progress dialog closes.
		waitLoaded(screen);
		screen.findViewById(R.id.bg_type_l).performClick();
		pick("打印耗材");
		screen.findViewById(R.id.bg_yes_btn).performClick();
		// The seeded data holds two supplies of the type picked here.
		waitRows(list, 2);
		assertEquals("打印耗材", text(row(list, 0), R.id.Office_Supplies_name));
		input(screen, R.id.bg_NO_l, "BG0012");
		screen.findViewById(R.id.bg_yes_btn).performClick();
		// Searching by number narrows the list to one row. The view with id NO holds that row's
		// item name, here and in the modify test.
		waitFor(() -> rows(list) == 1 && "U盘".equals(text(row(list, 0), R.id.NO)));
		input(screen, R.id.bg_name_l, "笔");
		screen.findViewById(R.id.bg_yes_btn).performClick();
		// The expected count is taken from the server with the same name filter, so it follows the
		// seeded data.
		waitRows(list, server.db.table("OSItem").select().like("varOSName", "笔").count());
		assertEquals("", ((TextView) screen.findViewById(R.id.bg_name)).getText().toString());
	}

	@Test
	public void aNewSupplyIsStoredAndTheFormOffersTheNext() throws Exception {
		BGYongPinGuanLiActivity screen = open(BGYongPinGuanLiActivity.class, null);
		waitLoaded(screen);
		// A type is chosen in the list panel before adding, so that the end of the test can show
		// the list keeps this type and not the form's.
		screen.findViewById(R.id.bg_type_l).performClick();
		pick("打印耗材");
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		AddBGYongPinActivity add = start(AddBGYongPinActivity.class, screen);
		waitLoaded(add);
		add.findViewById(R.id.add_bangong_type_l).performClick();
		pick("会议用品");
		input(add, R.id.add_bangong_name_l, "翻页笔");
		input(add, R.id.add_bangong_guige_l, "无线 激光");
		add.findViewById(R.id.add_bangong_danwei_l).performClick();
		pick("盒");
		input(add, R.id.add_bangong_price_l, "89.00");
		input(add, R.id.add_bangong_madeBy_l, "罗技");
		add.findViewById(R.id.add_bangong_yes_btn).performClick();
		// After a successful add, the form asks whether to continue; confirming clears the name
		// field for the next item.
		waitFor(() -> "添加成功，是否继续？".equals(dialogText()));
		ShadowDialog.getLatestDialog().findViewById(R.id.input_yes).performClick();
		assertEquals("", ((TextView) add.findViewById(R.id.add_bangong_name)).getText().toString());
		// the next item needs a type of its own: the one just used is not sent again
		input(add, R.id.add_bangong_name_l, "激光笔");
		add.findViewById(R.id.add_bangong_yes_btn).performClick();
		waitToast("请选择办公用品类型");
		Map<String, String> stored = server.db.table("OSItem").first("varOSName", "翻页笔");
		// "6" is the stored key of the type picked in the form, not of the panel's type.
		assertEquals("6", stored.get("intOSTID"));
		assertEquals("无线 激光", stored.get("varFormat"));
		assertEquals("盒", stored.get("varUnit"));
		assertEquals("罗技", stored.get("varOSCompany"));
		// A new supply is stored with a stock of 0, whatever the form held.
		assertEquals("0", stored.get("intCount"));
		// the list keeps the type that its panel shows, not the form's choice
		screen.onRefresh();
		AutoListView list = (AutoListView) screen.findViewById(R.id.employee_list);
		// The waitFor checks both the row count and the second row's text, because the refresh
		// replaces the rows only when its answer arrives.
		waitFor(() -> rows(list) == 2 && "打印耗材".equals(text(row(list, 1), R.id.Office_Supplies_name)));
		assertEquals("打印耗材", text(row(list, 0), R.id.Office_Supplies_name));
	}

	@Test
	public void aSupplyIsModifiedFromItsRowByItsOwnId() throws Exception {
		Table items = server.db.table("OSItem");
		// Two rows that differ only in intCount and key. The modify must therefore address the
		// item by intOSDID, and the row 0 it opens is expected to be the later insert.
		Map<String, String> other = items.insert(Table.row("intOSDID", "", "varOSName", "桌牌", "intOSTID", "12",
				"varFormat", "亚克力", "varUnit", "个", "mnyPrice", "15.00", "varOSCompany", "晨光文具", "intCount", "3", "intCompanyID", "1"));
		Map<String, String> item = items.insert(Table.row("intOSDID", "", "varOSName", "桌牌", "intOSTID", "12",
				"varFormat", "亚克力", "varUnit", "个", "mnyPrice", "15.00", "varOSCompany", "晨光文具", "intCount", "4", "intCompanyID", "1"));
		BGYongPinGuanLiActivity screen = open(BGYongPinGuanLiActivity.class, null);
		AutoListView list = (AutoListView) screen.findViewById(R.id.employee_list);
		waitFor(() -> "桌牌".equals(text(row(list, 0), R.id.NO)));
		row(list, 0).findViewById(R.id.pwd_item_btnModify).performClick();
		ModifyBGYongPinActivity modify = start(ModifyBGYongPinActivity.class, screen);
		waitLoaded(modify);
		// The modify screen turns intOSTID 12 into its type name once it has loaded.
		assertEquals("标识用品", ((TextView) modify.findViewById(R.id.add_bangong_type)).getText().toString());
		input(modify, R.id.add_bangong_name_l, "亚克力桌牌");
		modify.findViewById(R.id.add_bangong_yes_btn).performClick();
		waitToast("修改成功");
		assertEquals("亚克力桌牌", item.get("varOSName"));
		// Only the name was edited, so price and stock stay the same, and the twin row keeps its
		// old name.
		assertEquals("15.00", item.get("mnyPrice"));
		assertEquals("4", item.get("intCount"));
		assertEquals("桌牌", other.get("varOSName"));
	}

	@Test
	public void aSupplyWithoutTypeOrNameOrWithAWordForPriceIsRefused() throws Exception {
		AddBGYongPinActivity add = open(AddBGYongPinActivity.class, null);
		waitLoaded(add);
		input(add, R.id.add_bangong_name_l, "回形针");
		add.findViewById(R.id.add_bangong_yes_btn).performClick();
		// The checks run in order: type first, then whether the price is a number, then whether a
		// name was given. Each refusal is reached by fixing the case before it.
		waitToast("请选择办公用品类型");
		add.findViewById(R.id.add_bangong_type_l).performClick();
		pick("办公文具");
		input(add, R.id.add_bangong_price_l, "两元");
		add.findViewById(R.id.add_bangong_yes_btn).performClick();
		waitToast("价格必须是数字");
		input(add, R.id.add_bangong_name_l, "");
		input(add, R.id.add_bangong_price_l, "2");
		add.findViewById(R.id.add_bangong_yes_btn).performClick();
		waitToast("请输入办公用品名称");
		assertEquals(null, server.db.table("OSItem").first("varOSName", "回形针"));
	}

	@Test
	public void storingInRaisesTheStockAndShowsInTheStoreInRecords() throws Exception {
		Map<String, String> pen = server.db.table("OSItem").first("varOSName", "中性笔");
		// The stock is read before storing in, so the expected value afterwards is this number
		// plus the two added below.
		int stock = Integer.parseInt(pen.get("intCount"));
		BGYongPinStoreInActivity screen = open(BGYongPinStoreInActivity.class, null);
		ListView list = tab(screen, "办公文具", R.id.store_in_list);
		waitFor(() -> "中性笔".equals(text(row(list, 0), R.id.all_store_in_name)));
		ViewGroup window = (ViewGroup) screen.getWindow().getDecorView();
		// The number of decor-view children before the clicks, to compare once the click
		// animations have ended.
		int layers = window.getChildCount();
		row(list, 0).findViewById(R.id.all_store_in_add_btn).performClick();
		row(list, 0).findViewById(R.id.all_store_in_add_btn).performClick();
		// Each add click raises the row's pending count by one, so two clicks show "2".
		assertEquals("2", text(row(list, 0), R.id.all_store_in_add_num));
		// each "+1" flight's layer leaves the window once it lands
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(layers, window.getChildCount());
		screen.findViewById(R.id.store_in_yes_btn).performClick();
		waitToast("入库成功");
		assertEquals(String.valueOf(stock + 2), pen.get("intCount"));
		// The batch just written is read back from the server, so the record row can be matched by
		// its number.
		Map<String, String> batch = server.db.table("OSStoreIn").select().order("intOSSID", true).first();
		BGYongpinStoreInRecordActivity records = open(BGYongpinStoreInRecordActivity.class, null);
		ListView rows = (ListView) records.findViewById(R.id.employee_list);
		waitFor(() -> batch.get("varOSSName").equals(text(row(rows, 0), R.id.bangong_store_in_record_No)));
		assertEquals("2", text(row(rows, 0), R.id.bangong_store_in_record_num));
		assertEquals("5.00", text(row(rows, 0), R.id.bangong_store_in_record_totle_money));
		assertEquals("王建国", text(row(rows, 0), R.id.bangong_store_in_record_opman));
	}

	@Test
	public void loadingMoreOfATypesSuppliesListsEachOnce() throws Exception {
		Table items = server.db.table("OSItem");
		// A fresh type with exactly ten items, matching the ten rows of a first page. Loading more
		// must then add nothing and repeat nothing.
		Map<String, String> type = server.db.table("OSType").insert(Table.row("intOSTID", "", "varOSTName", "纸张",
				"intWarnCount", "0", "varDescription", "", "intCompanyID", "1"));
		String[] ids = new String[10];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = items.insert(Table.row("intOSDID", "", "varOSName", "纸" + i, "intOSTID", type.get("intOSTID"),
					"intCount", "1", "intCompanyID", "1")).get("intOSDID");
		}
		try {
			// The finally block deletes the ten items and the type even when the check fails, so
			// other tests keep their counts.
			loadMoreKeeps(tab(open(BGYongPinStoreInActivity.class, null), "纸张", R.id.store_in_list), 10);
		} finally {
			for (String id : ids) {
				items.delete(id);
			}
			server.db.table("OSType").delete(type.get("intOSTID"));
		}
	}

	@Test
	public void issuingToAPersonLowersTheStockAndShowsInTheIssueRecords() throws Exception {
		Map<String, String> glue = server.db.table("OSItem").first("varOSName", "胶水");
		int stock = Integer.parseInt(glue.get("intCount"));
		BGConsumingActivity screen = open(BGConsumingActivity.class, null);
		ListView list = tab(screen, "办公文具", android.R.id.list);
		// The glue is expected at row 2 of the tab; rows > 2 guards the read until that row
		// exists.
		waitFor(() -> rows(list) > 2 && "胶水".equals(text(row(list, 2), R.id.all_store_in_name)));
		ViewGroup window = (ViewGroup) screen.getWindow().getDecorView();
		int layers = window.getChildCount();
		row(list, 2).findViewById(R.id.all_store_in_add_btn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(layers, window.getChildCount());
		Button yes = (Button) screen.findViewById(R.id.store_in_yes_btn);
		yes.performClick();
		// The first click does not issue anything: it switches the button to its confirm label so
		// that a person can be chosen.
		assertEquals("确认领用", yes.getText().toString());
		choosePerson(screen);
		yes.performClick();
		// The server row's stock falls by exactly the one unit added to the selection.
		waitFor(() -> glue.get("intCount").equals(String.valueOf(stock - 1)));
		// the issued selection is cleared, so the same supplies are not issued twice
		waitFor(() -> "请选择需要领用的用品".equals(text(screen, R.id.bottom_textView))
				&& "0".equals(text(row(list, 2), R.id.all_store_in_add_num)));
		BGYongpinLingyongRecordActivity records = open(BGYongpinLingyongRecordActivity.class, null);
		ListView rows = (ListView) records.findViewById(R.id.employee_list);
		waitFor(() -> "胶水".equals(text(row(rows, 0), R.id.bangong_lingyong_record_name)));
		assertEquals("1", text(row(rows, 0), R.id.bangong_lingyong_record_num));
		// The employee column joins four parts with hyphens, which follow the choices made in
		// choosePerson.
		assertEquals("1-行政人事部-系统管理员-王建国", text(row(rows, 0), R.id.bangong_lingyong_record_employee));
	}

	@Test
	public void storeInRecordsPageAndSearchByNumberAndDates() throws Exception {
		BGYongpinStoreInRecordActivity screen = open(BGYongpinStoreInRecordActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.employee_list);
		waitRows(list, 10);
		int all = server.db.table("OSStoreIn").size();
		screen.onLoad();
		waitRows(list, all);
		assertEquals("没有更多数据了", footer(list));
		input(screen, R.id.search_item_title_l, "RK20150415");
		screen.findViewById(R.id.search_item_yes).performClick();
		// The number field matches a prefix, so a date's prefix returns the one batch of that day.
		waitFor(() -> rows(list) == 1 && "RK20150415007".equals(text(row(list, 0), R.id.bangong_store_in_record_No)));
		date(screen, R.id.search_item_start_l, 2015, 4, 1);
		date(screen, R.id.search_item_end_l, 2015, 4, 30);
		screen.findViewById(R.id.search_item_yes).performClick();
		// The month is passed 1-based here and turned 0-based by date. April 2015 holds five
		// batches, with the latest expected first.
		waitFor(() -> rows(list) == 5 && "RK20150419009".equals(text(row(list, 0), R.id.bangong_store_in_record_No)));
	}

	@Test
	public void issueRecordsPageThroughTheOwnIssues() throws Exception {
		BGYongpinLingyongRecordActivity screen = open(BGYongpinLingyongRecordActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.employee_list);
		waitRows(list, 10);
		screen.onLoad();
		// The issue records list only the signed-in person's issues, so the expected count is
		// filtered by that person code.
		waitRows(list, server.db.table("OSConsume").select().eq("varPerCode", "PE0000000001").count());
	}

	@Test
	public void storingInNothingIsRefused() throws Exception {
		BGYongPinStoreInActivity screen = open(BGYongPinStoreInActivity.class, null);
		waitLoaded(screen);
		screen.findViewById(R.id.store_in_yes_btn).performClick();
		waitToast("请选择入库的办公用品");
	}

	@Test
	public void issuingNeedsAPersonAndSupplies() throws Exception {
		BGConsumingActivity screen = open(BGConsumingActivity.class, null);
		Button yes = (Button) screen.findViewById(R.id.store_in_yes_btn);
		yes.performClick();
		yes.performClick();
		// The first click switches to confirm mode. The second, with no person chosen, shows the
		// person-required dialog.
		assertEquals("领用人为必选内容，请选择领用人!", dialogText());
		yes.performClick();
		choosePerson(screen);
		yes.performClick();
		assertEquals("请选择办公用品!", dialogText());
	}

	@Test
	public void issuingMoreThanTheStockIsRefused() throws Exception {
		Map<String, String> drum = server.db.table("OSItem").first("varOSName", "硒鼓");
		BGConsumingActivity screen = open(BGConsumingActivity.class, null);
		ListView list = tab(screen, "打印耗材", android.R.id.list);
		waitFor(() -> "硒鼓".equals(text(row(list, 0), R.id.all_store_in_name)));
		row(list, 0).findViewById(R.id.all_store_in_add_btn).performClick();
		Button yes = (Button) screen.findViewById(R.id.store_in_yes_btn);
		yes.performClick();
		choosePerson(screen);
		// put returns the old stock and sets the live server row to 0 after the selection was
		// made, so issuing is refused by the server's stock. finally puts the old value back.
		String stock = drum.put("intCount", "0");
		try {
			yes.performClick();
			waitToast("硒鼓库存不足，现有0");
		} finally {
			drum.put("intCount", stock);
		}
	}

	// ---- helpers

	/** Builds the screen the given one started (waiting for it). */
	static <T extends Activity> T start(Class<T> screen, Activity from) throws Exception {
		// The target class is checked before building, so a wrong target fails as a name mismatch
		// rather than as a cast error.
		Intent intent = nextStarted(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void waitToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the screen's progress dialog (e.g. "页面加载中") is gone. */
	static void waitLoaded(final BaseActivity screen) throws Exception {
		// A null progressDialog counts as loaded, for screens that never showed one.
		waitFor(() -> screen.progressDialog == null || !screen.progressDialog.isShowing());
	}

	static int rows(ListView list) {
		// AutoListView adds header and footer views, such as its load-more footer, so they are
		// taken off the adapter count to give data rows only.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static void waitRows(final ListView list, final int n) throws Exception {
		waitFor(() -> rows(list) == n);
	}

	/** A fresh view of the list's data row i, as the list's adapter binds it. */
	static View row(ListView list, int i) {
		// Past the last data row, a blank view is returned, so polling conditions get no matching
		// child instead of asking the adapter for a position it lacks.
		if (i >= rows(list)) {
			return new View(list.getContext());
		}
		// Adapter positions include the headers, hence the offset. A null convertView makes the
		// adapter inflate and bind a new view, with the click listeners it sets.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	/** What the list's load-more footer says. */
	static String footer(ListView list) {
		// The footer is the adapter's last position and is expected to be a TextView.
		return ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString();
	}

	/**
	 * Once the list shows n rows, does what scrolling its footer into view does, and checks that the
	 * load leaves the n rows as they were.
	 */
	static void loadMoreKeeps(ListView list, int n) throws Exception {
		waitRows(list, n);
		// startLoad is reached through ReflectionHelpers and runs the load that scrolling the
		// footer into view would start.
		ReflectionHelpers.callInstanceMethod(list, "startLoad");
		// The footer showing its load-more text again marks the end of the load; only then is the
		// row count compared.
		waitFor(() -> "加载更多".equals(footer(list)));
		assertEquals(n, rows(list));
	}

	/** The list of the view pager's page with the title (its fragment made by the pager). */
	static ListView tab(BaseActivity screen, String title, int listId) throws Exception {
		waitLoaded(screen);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.store_int_pager);
		// The pager's adapter is set only after the screen's data has arrived.
		waitFor(() -> pager.getAdapter() != null);
		frames();
		int page = 0;
		// A linear search from page 0 for the first page whose title equals the given one.
		while (!title.equals(pager.getAdapter().getPageTitle(page))) {
			page++;
		}
		pager.setCurrentItem(page, false);
		frames();
		// The tag has the form FragmentPagerAdapter gives its pages: "android:switcher:" + pager
		// id + ":" + position. frames() first lets the pager create that page's fragment.
		Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.store_int_pager + ":" + page);
		return (ListView) fragment.getView().findViewById(listId);
	}

	/**
	 * Selects the spinner's entry with the text once loaded, until the choice has held for half a
	 * second (the pickers load each list twice, and a late answer resets the choice).
	 */
	static void choose(Activity screen, int spinnerId, final String label) throws Exception {
		final Spinner spinner = (Spinner) screen.findViewById(spinnerId);
		// A one-element array so the lambda can keep the time of its last selection between polls.
		final long[] since = {0};
		waitFor(() -> {
			int at = -1;
			for (int i = 0; i < spinner.getCount(); i++) {
				// If several entries show the label, the last one wins.
				at = label.equals(String.valueOf(spinner.getItemAtPosition(i))) ? i : at;
			}
			// The entry is selected again whenever a reload has moved the selection away, and each
			// new selection restarts the half-second window.
			if (at >= 0 && spinner.getSelectedItemPosition() != at) {
				spinner.setSelection(at);
				frames();
				since[0] = System.currentTimeMillis();
			}
			// If the entry is selected at time t and nothing resets it, the first poll after t +
			// 500 ms returns true.
			return at >= 0 && System.currentTimeMillis() - since[0] > 500;
		});
	}

	/** Picks the administrator in SelectEmployeeFragment. */
	static void choosePerson(Activity screen) throws Exception {
		// The four spinners are set in this order, each only after the one before has settled.
		choose(screen, R.id.add_contract_company, "总公司");
		choose(screen, R.id.add_contract_department, "行政人事部");
		choose(screen, R.id.add_contract_zhiwei, "系统管理员");
		choose(screen, R.id.add_contract_name, "王建国");
	}

	/** Picks the date in the date dialog that the row opens. */
	static void date(Activity screen, int rowId, int year, int month, int day) {
		date(screen.getWindow().getDecorView(), rowId, year, month, day);
	}

	/** The same for a row or button under root, such as a list row's. */
	static void date(View root, int rowId, int year, int month, int day) {
		root.findViewById(rowId).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are 0-based, so month 4 (April) is passed as 3.
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work that confirming the date posted, before the caller
		// clicks search.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the latest message dialog. */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Without any dialog the result is null, which makes equality checks fail instead of
		// throwing.
		return dialog == null ? null : text(dialog.getWindow().getDecorView(), R.id.input_content);
	}

	/** Chooses the entry of the open MyPopu list that shows the text. */
	static void pick(String label) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.popu_window_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			if (label.equals(text(item, R.id.popu_list_item_textview))) {
				// Both the position and the id are passed as i, as the popup's click handling
				// receives them.
				list.performItemClick(item, i, i);
				return;
			}
		}
		// Reached only when no entry matches; the message names the missing label.
		throw new AssertionError("no " + label + " to pick");
	}

	/** Runs the main looper's frames (layout, view pager pages) for a moment. */
	static void frames() {
		// Advances the main looper by 200 ms, enough for the pending layout and page creation to
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}
}
