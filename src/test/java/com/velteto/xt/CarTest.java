/*
 * Robolectric tests for the car and driver screens, backed by the Car, Driver and CarUse tables of
 * the test server. Rows are seeded through car, driver and use, and screens are opened with open
 * or openList. A screen a list starts is built from the intent returned by nextStarted. Popup
 * lists and date pickers are driven by pick and pickDate. Rows are read from the screen's own
 * adapter beneath the list's header and footer wrapper, so footer rows are not counted. After
 * every test, clearTables deletes each row of the three tables by its key.
 */
package com.velteto.xt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velteto.xt.ui.AddCarActivity;
import com.velteto.xt.ui.AddDriverActivity;
import com.velteto.xt.ui.AllCarsActivity;
import com.velteto.xt.ui.AllDriversActivity;
import com.velteto.xt.ui.CarUseRecordActivity;
import com.velteto.xt.ui.ModifyCarActivity;
import com.velteto.xt.ui.ModifyDriverActivity;
import com.velteto.xt.ui.MyCarUsedRecordActivity;
import com.velteto.xt.ui.UseCarActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import oaserver.Table;

/**
 * Cars and drivers: the car list, add, modify, dispatch, use records, and the driver list, add,
 * modify. Each test starts and ends with no cars, drivers or use records.
 */
public class CarTest extends AppTest {
	/**
	 * Person code on use records created through the dispatch screen, and the owner of the seeded
	 * uses that MyCarUsedRecordActivity lists.
	 */
	private static final String ADMIN = "PE0000000001";

	@After
	public void clearTables() {
		// Each row is deleted by the key column its table helper named: intCarID for cars and
		// intID for the other two tables.
		for (Table t : new Table[] {cars(), drivers(), uses()}) {
			for (Map<String, String> r : t.all()) {
				t.delete(r.get(t.key));
			}
		}
	}

	@Test
	public void carListPagesShowsStatusAndRefreshesFromTheFirstPage() throws Exception {
		for (int i = 1; i <= 12; i++) {
			// Twelve cars, one more than a page of 10 plus one. Only 车12, the newest, has status
			// 2, which the list shows as 外出.
			car("车" + i, "京A000" + i, "1", i == 12 ? "2" : "1");
		}
		AllCarsActivity list = open(AllCarsActivity.class, null);
		waitFor(() -> rows(list) == 10);
		// The newest car comes first, so 车12 heads page one.
		assertEquals("车12", text(row(list, 0), R.id.all_cars_item_carName));
		assertEquals("外出", text(row(list, 0), R.id.all_cars_item_carStatus));
		assertEquals("可用", text(row(list, 1), R.id.all_cars_item_carStatus));
		list.onLoad();
		waitFor(() -> rows(list) == 12);
		ListView view = (ListView) list.findViewById(R.id.employee_list);
		// The last item of the wrapping adapter is the footer, whose text reports that nothing
		// more is left.
		assertEquals("没有更多数据了", ((TextView) view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view)).getText().toString());
		// A refresh drops the loaded second page and shows the first 10 rows again.
		list.onRefresh();
		waitFor(() -> rows(list) == 10);
		assertEquals("车12", text(row(list, 0), R.id.all_cars_item_carName));
	}

	@Test
	public void carSearchPanelFiltersByTheTypedCompany() throws Exception {
		car("总部车", "京A0001", "1", "1");
		car("分公司车", "沪A0001", "2", "1");
		AllCarsActivity list = open(AllCarsActivity.class, null);
		waitFor(() -> rows(list) == 2);
		// The typed text is matched against company names; only the company with id 2 matches 华东
		// in the seed data.
		input(list, R.id.search_item_company_tv, "华东");
		list.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(list) == 1);
		assertEquals("分公司车", text(row(list, 0), R.id.all_cars_item_carName));
	}

	@Test
	public void addedCarShowsInTheList() throws Exception {
		AllCarsActivity list = open(AllCarsActivity.class, null);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		// The add menu item starts AddCarActivity, which is built here from the intent the list
		// sent.
		AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class, nextStarted(list)).setup().get();
		input(add, R.id.add_car_name_l, "奥迪A6");
		input(add, R.id.add_car_num_l, "京A12345");
		// Popup entry 1 is 总公司, which is stored as company id 1, as the list row later shows.
		pick(add, R.id.add_car_company_l, 1);
		pick(add, R.id.add_car_state_l, 0);
		assertEquals("总公司", text(add.getWindow().getDecorView(), R.id.add_car_company));
		add.findViewById(R.id.add_car_yesBtn).performClick();
		waitFor(() -> "添加成功!".equals(ShadowToast.getTextOfLatestToast()));
		list.onRefresh();
		waitFor(() -> rows(list) == 1);
		View row = row(list, 0);
		assertEquals("奥迪A6", text(row, R.id.all_cars_item_carName));
		assertEquals("京A12345", text(row, R.id.all_cars_item_carNum));
		assertEquals("1", text(row, R.id.all_cars_item_carCompany));
		assertEquals("可用", text(row, R.id.all_cars_item_carStatus));
	}

	@Test
	public void modifiedCarShowsItsNewNameAndKeepsStatusAndCompany() throws Exception {
		// Company 2 and status 2 are set here so that the test can check both survive an edit of
		// the name alone.
		car("奥迪A6", "京A12345", "2", "2");
		AllCarsActivity list = openList(AllCarsActivity.class, 1);
		row(list, 0).findViewById(R.id.btn_modify).performClick();
		ModifyCarActivity modify = Robolectric.buildActivity(ModifyCarActivity.class, nextStarted(list)).setup().get();
		// The form opens filled with the car's current plate.
		assertEquals("京A12345", text(modify.getWindow().getDecorView(), R.id.add_car_num));
		input(modify, R.id.add_car_name_l, "奥迪A8");
		modify.findViewById(R.id.add_car_yesBtn).performClick();
		waitFor(() -> "添加成功!".equals(ShadowToast.getTextOfLatestToast()));
		list.onRefresh();
		waitFor(() -> "奥迪A8".equals(text(row(list, 0), R.id.all_cars_item_carName)));
		assertEquals("外出", text(row(list, 0), R.id.all_cars_item_carStatus));
		assertEquals("2", text(row(list, 0), R.id.all_cars_item_carCompany));
	}

	@Test
	public void dispatchedCarShowsOutAndInItsUseRecords() throws Exception {
		car("奥迪A6", "京A12345", "1", "1");
		driver("张师傅", "13700000001", "1");
		AllCarsActivity list = openList(AllCarsActivity.class, 1);
		row(list, 0).findViewById(R.id.use_car).performClick();
		UseCarActivity use = Robolectric.buildActivity(UseCarActivity.class, nextStarted(list)).setup().get();
		pick(use, R.id.add_car_company_l, 0);
		pick(use, R.id.add_car_department_l, 1);
		pick(use, R.id.add_car_position_l, 0);
		pick(use, R.id.add_car_employee_l, 0);
		pick(use, R.id.add_car_driver_l, 0);
		pick(use, R.id.add_car_type_l, 0);
		// Months are given as 1 to 12; pickDate turns 3 into the picker's 0-based March.
		pickDate(use, R.id.add_car_date_l, 2015, 3, 9);
		use.findViewById(R.id.add_car_time_l).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 30);
		// Confirming the picker posts to the main looper. Idling it applies the chosen time before
		// the duration is entered.
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		input(use, R.id.add_car_duration_l, "3");
		((EditText) use.findViewById(R.id.add_car_remark)).setText("接客户");
		use.findViewById(R.id.add_car_yesBtn).performClick();
		waitFor(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
		list.onRefresh();
		waitFor(() -> "外出".equals(text(row(list, 0), R.id.all_cars_item_carStatus)));
		row(list, 0).findViewById(R.id.use_record).performClick();
		CarUseRecordActivity records = Robolectric.buildActivity(CarUseRecordActivity.class, nextStarted(list)).setup().get();
		waitFor(() -> rows(records) == 1);
		View row = row(records, 0);
		assertEquals(ADMIN, text(row, R.id.car_use_record_useman));
		assertEquals("京A12345", text(row, R.id.car_use_record_carid));
		assertEquals("张师傅", text(row, R.id.car_use_record_driver));
		assertEquals("公务用车", text(row, R.id.car_use_record_type));
		assertEquals("使用中", text(row, R.id.car_use_record_state));
		assertEquals("2015/03/09 09:30:00", text(row, R.id.car_use_record_usetime));
		assertEquals("3", text(row, R.id.car_use_record_useduration));
		// The only seeded driver, who was picked for the trip, is marked 2 (out) once the dispatch
		// is saved.
		assertEquals("2", drivers().all().get(0).get("chrStatus"));
	}

	@Test
	public void dispatchRefusesACarThatIsOutAndAMissingUser() throws Exception {
		// 奥迪A6 is already out. Because the list shows the newest first, it is row 1 and the free
		// 大众帕萨特 is row 0.
		car("奥迪A6", "京A12345", "1", "2");
		car("大众帕萨特", "京B54321", "1", "1");
		AllCarsActivity list = openList(AllCarsActivity.class, 2);
		row(list, 1).findViewById(R.id.use_car).performClick();
		UseCarActivity out = Robolectric.buildActivity(UseCarActivity.class, nextStarted(list)).setup().get();
		// With an empty form, the out check is made before the missing-user check.
		out.findViewById(R.id.add_car_yesBtn).performClick();
		waitFor(() -> "该车辆已外出".equals(ShadowToast.getTextOfLatestToast()));
		row(list, 0).findViewById(R.id.use_car).performClick();
		UseCarActivity free = Robolectric.buildActivity(UseCarActivity.class, nextStarted(list)).setup().get();
		free.findViewById(R.id.add_car_yesBtn).performClick();
		waitFor(() -> "请选择用车人".equals(ShadowToast.getTextOfLatestToast()));
		// Neither refused dispatch may store a use record.
		assertEquals(0, uses().size());
	}

	@Test
	public void myCarUseRecordsPageToTheEndAndSearchByDate() throws Exception {
		for (int day = 1; day <= 12; day++) {
			// Twelve uses by ADMIN on 2015/03/01 to 2015/03/12; the car id "1" is not a seeded
			// car.
			use("1", ADMIN, day);
		}
		MyCarUsedRecordActivity mine = openList(MyCarUsedRecordActivity.class, 10);
		assertEquals("2015/03/12 09:00:00", text(row(mine, 0), R.id.car_used_usetime));
		mine.onLoad();
		waitFor(() -> rows(mine) == 12);
		mine.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
		// A range from 03/05 to 03/06 that includes both days gives two uses, the later one first.
		pickDate(mine, R.id.use_start_l, 2015, 3, 5);
		pickDate(mine, R.id.use_end_l, 2015, 3, 6);
		mine.findViewById(R.id.select_date_yes_btn).performClick();
		waitFor(() -> rows(mine) == 2);
		assertEquals("2015/03/06 09:00:00", text(row(mine, 0), R.id.car_used_usetime));
	}

	@Test
	public void useRecordsOpenedFromACarListEveryUsersUsesOfThatCar() throws Exception {
		String audi = car("奥迪A6", "京A12345", "1", "1");
		// The Audi's use is made by another person, and the records opened from the Audi must
		// still list it.
		use(audi, "PE0000000002", 1);
		use(car("大众帕萨特", "京B54321", "1", "1"), ADMIN, 2);
		AllCarsActivity list = openList(AllCarsActivity.class, 2);
		// The Audi was inserted first, so it is row 1 under the newer 大众帕萨特.
		row(list, 1).findViewById(R.id.use_record).performClick();
		CarUseRecordActivity records = Robolectric.buildActivity(CarUseRecordActivity.class, nextStarted(list)).setup().get();
		waitFor(() -> rows(records) == 1);
		assertEquals("2015/03/01 09:00:00", text(row(records, 0), R.id.car_use_record_usetime));
		assertEquals("PE0000000002", text(row(records, 0), R.id.car_use_record_useman));
	}

	@Test
	public void driverListPagesToTheEndAndShowsStatus() throws Exception {
		for (int i = 1; i <= 11; i++) {
			// Eleven drivers; only 司机11, the newest, is out. After onLoad the oldest, 司机1, is the
			// last row (row 10).
			driver("司机" + i, "1370000000" + i, i == 11 ? "2" : "1");
		}
		AllDriversActivity list = openList(AllDriversActivity.class, 10);
		assertEquals("司机11", text(row(list, 0), R.id.all_drivers_item_name));
		assertEquals("外出", text(row(list, 0), R.id.all_drivers_item_state));
		assertEquals("可用", text(row(list, 1), R.id.all_drivers_item_state));
		list.onLoad();
		waitFor(() -> rows(list) == 11);
		assertEquals("司机1", text(row(list, 10), R.id.all_drivers_item_name));
	}

	@Test
	public void driverSearchListsTheDriversOfTheTypedName() throws Exception {
		driver("张师傅", "13700000001", "1");
		driver("李师傅", "13700000002", "1");
		AllDriversActivity list = openList(AllDriversActivity.class, 2);
		// The driver screen reuses the company search field for the driver's name.
		input(list, R.id.search_item_company_tv, "李");
		list.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(list) == 1);
		assertEquals("李师傅", text(row(list, 0), R.id.all_drivers_item_name));
	}

	@Test
	public void addedDriverShowsInTheList() throws Exception {
		AllDriversActivity list = open(AllDriversActivity.class, null);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		AddDriverActivity add = Robolectric.buildActivity(AddDriverActivity.class, nextStarted(list)).setup().get();
		input(add, R.id.add_driver_name_l, "张师傅");
		input(add, R.id.add_driver_phone_l, "13700000001");
		add.findViewById(R.id.add_driver_yesBtn).performClick();
		waitFor(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast()));
		list.onRefresh();
		waitFor(() -> rows(list) == 1);
		assertEquals("张师傅", text(row(list, 0), R.id.all_drivers_item_name));
		assertEquals("13700000001", text(row(list, 0), R.id.all_drivers_item_phone));
		assertEquals("可用", text(row(list, 0), R.id.all_drivers_item_state));
	}

	@Test
	public void modifiedDriverShowsInTheList() throws Exception {
		driver("张师傅", "13700000001", "1");
		AllDriversActivity list = openList(AllDriversActivity.class, 1);
		row(list, 0).findViewById(R.id.btn_modify).performClick();
		ModifyDriverActivity modify = Robolectric.buildActivity(ModifyDriverActivity.class, nextStarted(list)).setup().get();
		input(modify, R.id.add_driver_phone_l, "13700000009");
		modify.findViewById(R.id.add_driver_yesBtn).performClick();
		waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		list.onRefresh();
		waitFor(() -> "13700000009".equals(text(row(list, 0), R.id.all_drivers_item_phone)));
		assertEquals("张师傅", text(row(list, 0), R.id.all_drivers_item_name));
	}

	@Test
	public void carAndDriverFormsRefuseMissingNamesPlatesAndPhones() throws Exception {
		AddCarActivity car = open(AddCarActivity.class, null);
		input(car, R.id.add_car_name_l, "奥迪A6");
		car.findViewById(R.id.add_car_yesBtn).performClick();
		waitFor(() -> "车辆名称和车牌号不能为空".equals(ShadowToast.getTextOfLatestToast()));
		// Built without an intent. Only the name is entered, so the missing phone must be refused.
		AddDriverActivity driver = Robolectric.buildActivity(AddDriverActivity.class).setup().get();
		input(driver, R.id.add_driver_name_l, "张师傅");
		driver.findViewById(R.id.add_driver_yesBtn).performClick();
		waitFor(() -> "司机姓名和电话不能为空".equals(ShadowToast.getTextOfLatestToast()));
		// Neither refused form may store a car or a driver.
		assertEquals(0, cars().size() + drivers().size());
	}

	private static Table cars() {
		// The second argument names the key column, which clearTables later reads as t.key.
		return server.db.table("Car", "intCarID");
	}

	private static Table drivers() {
		return server.db.table("Driver", "intID");
	}

	private static Table uses() {
		return server.db.table("CarUse", "intID");
	}

	private static String car(String name, String no, String company, String status) {
		// Returns the table-assigned intCarID so that use records can refer to the new car.
		return cars().insert(Table.row("intCompanyID", company, "varCarName", name, "varCarNo", no,
				"chrStatus", status, "varOperateMan", "admin", "dtmOperateTime", "2015/03/01 08:00:00")).get("intCarID");
	}

	private static void driver(String name, String phone, String status) {
		drivers().insert(Table.row("varName", name, "varPhone", phone, "chrStatus", status,
				"varOperateMan", "admin", "dtmOperateTime", "2015/03/01 08:00:00"));
	}

	/** A use of the car by the person on 2015/3/<day>. */
	private static void use(String car, String user, int day) {
		// Every use carries the same car name, plate and driver whatever car id is given. Day 5,
		// for example, formats to 2015/03/05 09:00:00.
		uses().insert(Table.row("varPerCode", user, "intCarID", car, "varCarName", "奥迪A6",
				"varCarNo", "京A12345", "intDriverID", "1", "varName", "张师傅", "chrStatus", "1", "intUseLimited", "2",
				"chrType", "1", "varRemark", "", "dtmUseTime", String.format("2015/03/%02d 09:00:00", day),
				"varOperateMan", "admin", "dtmOperateTime", "2015/03/01 08:00:00"));
	}

	/** Opens a list screen and waits for its first page. */
	private static <T extends Activity> T openList(Class<T> screen, int rows) throws Exception {
		T list = open(screen, null);
		// Waits for an exact count, so a first page with more or fewer rows keeps the wait from
		// ending.
		waitFor(() -> rows(list) == rows);
		return list;
	}

	/** The screen's own adapter behind the AutoListView's header and footer. */
	private static BaseAdapter adapter(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.employee_list);
		// AutoListView wraps the screen's adapter in a HeaderViewListAdapter. Unwrapping it gives
		// counts without the header and footer rows.
		return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static int rows(Activity screen) {
		return adapter(screen).getCount();
	}

	/** Row i as the screen's adapter draws it. */
	private static View row(Activity screen, int i) {
		// A null convertView makes the adapter build a fresh row from its current data. Clicking
		// that row's buttons reaches the adapter's listeners.
		return adapter(screen).getView(i, null, (ListView) screen.findViewById(R.id.employee_list));
	}

	/** Taps the row and picks the entry at position in the popup list it opens. */
	private static void pick(Activity screen, int id, int position) throws Exception {
		// The popup open before the tap is remembered, so the wait ends only when a new popup
		// shows, which may come after a server load.
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		screen.findViewById(id).performClick();
		waitFor(() -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != before && p != null && p.isShowing();
		});
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popu_window_list);
		// The position is passed as both the position and the id of the clicked item.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Taps the row and sets the date in the picker it opens (month 1-12). */
	private static void pickDate(Activity screen, int id, int year, int month, int day) {
		screen.findViewById(id).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the date listener, so the chosen date is set before the
		// caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
