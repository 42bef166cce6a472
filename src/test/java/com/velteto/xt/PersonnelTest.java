/*
 * Drives the organisation and personnel screens under Robolectric and checks both what they show
 * and what the server object from the base class holds in its tables. Each test opens a screen,
 * acts on it through the private helpers below, and uses waitFor for anything loaded
 * asynchronously. The helpers build on each other: rows unwraps the list adapter, count and row
 * rely on it, shows searches a view tree for exact text, and follow turns the intent a screen
 * started into the next activity. This lets a flow run from list to form to detail. Most checks
 * read stored Personnel rows by employee code through person.
 */
package com.velteto.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteto.xt.activity.HomeActivity;
import com.velteto.xt.fragment.SelectEmployeeFragment;
import com.velteto.xt.ui.AddEmployeeActivity;
import com.velteto.xt.ui.AdjustEmployeeActivity;
import com.velteto.xt.ui.AdjustEmployeeRecordActivity;
import com.velteto.xt.ui.AdjustZhiWeiActivity;
import com.velteto.xt.ui.AdjustZhiWeiRecordActivity;
import com.velteto.xt.ui.AllEmployeeActivity;
import com.velteto.xt.ui.AllEmployeeForAdjustActivity;
import com.velteto.xt.ui.EmployeeDetailActivity;
import com.velteto.xt.ui.JieDiaoEmployeeActivity;
import com.velteto.xt.ui.JieDiaoEmployeeRecordActivity;
import com.velteto.xt.ui.LeaveEmpActivity;
import com.velteto.xt.ui.LeaveEmployeeHFActivity;
import com.velteto.xt.ui.LoginActivity;
import com.velteto.xt.ui.ModifyEmployeeActivity;
import com.velteto.xt.ui.SelectCompanyActivity;
import com.velteto.xt.ui.SelectDepartmentActivity;
import com.velteto.xt.ui.SelectPositionActivity;
import com.velteto.xt.view.AutoListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import oaserver.Table;

/**
 * Organisation and personnel: the employee list and its row actions, add / modify / detail, the
 * leaving and resigned lists, the three personnel moves with their record lists, and the pickers.
 */
public class PersonnelTest extends AppTest {

	// ---- employees

	@Test
	public void employeeListPagesToItsEndAndSearchesByName() throws Exception {
		// The first page is expected to hold exactly ten rows before any further page is asked
		// for.
		AllEmployeeActivity list = open(AllEmployeeActivity.class, null);
		waitFor(() -> count(list) == 10);
		// One more page must bring the list to every Personnel row whose chrOnJob is 1 or 2.
		loadMore(list);
		assertEquals(server.db.table("Personnel").select().in("chrOnJob", Arrays.asList("1", "2")).count(), count(list));
		// A second request past the end must leave the count unchanged, so paging stops and adds
		// no duplicates.
		loadMore(list);
		assertEquals(server.db.table("Personnel").select().in("chrOnJob", Arrays.asList("1", "2")).count(), count(list));

		// The search panel opens from the options menu. Its text field takes the name to filter
		// by.
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
		input(list, R.id.search_item_company_tv, "孙丽");
		list.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> count(list) == 1);
		// The single remaining row must also show the company text, which proves the matching
		// record is shown and not just any row.
		assertTrue(shows(row(list, "孙丽"), "华东分公司"));
	}

	@Test
	public void addedEmployeeWithImagesShowsInTheListAndDetail() throws Exception {
		// The add form is reached from the list's menu and follow, so the list activity stays
		// available for the refresh at the end.
		AllEmployeeActivity list = open(AllEmployeeActivity.class, null);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		AddEmployeeActivity add = follow(list, AddEmployeeActivity.class);
		input(add, R.id.user_center_username_layout, "lixiaolong");
		input(add, R.id.user_center_realname_layout, "李小龙");
		input(add, R.id.user_center_num_layout, "0101");
		input(add, R.id.employee_list_item_varLinkPhone_l, "13900000101");
		((Spinner) add.findViewById(R.id.employee_list_item_chrEducation)).setSelection(4);
		choose(add, R.id.add_contract_company, "总公司");
		choose(add, R.id.add_contract_department, "行政人事部");
		choose(add, R.id.add_contract_zhiwei, "行政专员");
		// Each image field is answered twice in order. First a content URI comes back for the
		// activity the tap started. Then a bitmap in the "data" extra comes back for the activity
		// the screen starts next. Swapping the two receiveResult calls would hand each result to
		// the wrong request.
		for (int image : new int[] {R.id.employee_list_item_varPhotos, R.id.employee_list_item_varIDCardCopy,
				R.id.employee_list_item_varAccountCopy, R.id.employee_list_item_varTurnOver}) {
			add.findViewById(image).performClick();
			shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/external/images/media/1")));
			shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
			// The loop moves to the next field only once the preview holds a drawable, so every
			// upload is in place before saving.
			waitFor(() -> ((ImageView) add.findViewById(image)).getDrawable() != null);
		}
		add.findViewById(R.id.employee_add_yes).performClick();
		waitFor(add::isFinishing);

		// The saved row is found by user name because the test does not know the generated
		// employee code.
		Map<String, String> p = server.db.table("Personnel").first("varUserName", "lixiaolong");
		assertEquals("13900000101", p.get("varLinkPhone"));
		assertEquals("4", p.get("chrEducation"));
		assertEquals("8", p.get("intPositionID"));
		for (String image : new String[] {"varPhotos", "varIDCardCopy", "varAccountCopy", "varTurnOver"}) {
			// Each of the four image columns must hold a path under upload/, which shows that
			// every picked bitmap was sent and stored.
			assertTrue(image, p.get(image).startsWith("upload/"));
		}
		// The refresh reloads from the first page, and loadMore fetches the next one so that a row
		// sorted past the first ten can still be found.
		list.onRefresh();
		loadMore(list);
		row(list, "李小龙").findViewById(R.id.pwd_item_btnDetail).performClick();
		EmployeeDetailActivity detail = follow(list, EmployeeDetailActivity.class);
		waitFor(() -> text(detail, R.id.employee_list_item_realname).equals("李小龙"));
		assertEquals("行政人事部", text(detail, R.id.employee_list_item_department));
		waitFor(() -> ((ImageView) detail.findViewById(R.id.employee_list_item_varPhotos)).getDrawable() != null);
		// The detail view must not end on the image-failure toast, even though a drawable
		// appeared.
		assertFalse("图片加载失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void modifiedEmployeeKeepsWhatWasNotChanged() throws Exception {
		// Only the phone field is edited; the later asserts check that title, position and
		// political status keep their stored values.
		AllEmployeeActivity list = open(AllEmployeeActivity.class, null);
		row(list, "周杰").findViewById(R.id.pwd_item_btnModify).performClick();
		ModifyEmployeeActivity modify = follow(list, ModifyEmployeeActivity.class);
		waitFor(() -> text(modify, R.id.employee_list_item_username).equals("zhoujie"));
		input(modify, R.id.employee_list_item_varLinkPhone_l, "13911112222");
		modify.findViewById(R.id.employee_add_yes).performClick();
		// Success is seen only through the toast, because the modify screen is not waited on to
		// finish.
		waitFor(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));

		Map<String, String> p = person("PE0000000106");
		assertEquals("13911112222", p.get("varLinkPhone"));
		assertEquals("职员", p.get("varTitle"));
		assertEquals("9", p.get("intPositionID"));
		assertEquals("1", p.get("chrPoliticalStatus"));
		// once the companies are in, the record's company can be set as the default
		SelectEmployeeFragment select = (SelectEmployeeFragment) modify.getFragmentManager().findFragmentById(R.id.select_heighter_contain);
		// setDefultCompany is called only after the company spinner holds more than one entry, so
		// the id can be matched to a loaded entry.
		waitFor(() -> ((Spinner) modify.findViewById(R.id.add_contract_company)).getCount() > 1);
		select.setDefultCompany(p.get("intCompanyID"));
		assertEquals(p.get("intCompanyID"), select.getCompany());
	}

	@Test
	public void settingLeavingMovesTheEmployeeToTheLeavingList() throws Exception {
		AllEmployeeActivity list = open(AllEmployeeActivity.class, null);
		// The leave button asks for confirmation, so confirm must follow before the server is
		// called.
		row(list, "吴芳").findViewById(R.id.pwd_item_btnLeave).performClick();
		confirm();
		waitFor(() -> shows(row(list, "吴芳"), "离职中"));
		// After the first leave, chrOnJob is expected to be 2, and the row's status text changes
		// to match.
		assertEquals("2", person("PE0000000107").get("chrOnJob"));
		// Repeating the action on an employee who is no longer in the state it needs must be
		// refused with a toast.
		row(list, "吴芳").findViewById(R.id.pwd_item_btnLeave).performClick();
		confirm();
		waitFor(() -> "该职员不是在职状态".equals(ShadowToast.getTextOfLatestToast()));
		// Built directly without an intent, the leaving list must now contain the same person.
		LeaveEmployeeHFActivity leaving = Robolectric.buildActivity(LeaveEmployeeHFActivity.class).setup().get();
		assertNotNull(row(leaving, "吴芳"));
	}

	@Test
	public void aLockedEmployeeCannotSignInUntilUnlocked() throws Exception {
		AllEmployeeActivity list = open(AllEmployeeActivity.class, null);
		// Locking goes through the same confirm dialog and is expected to store chrLock "1".
		row(list, "郑强").findViewById(R.id.pwd_item_btnLock).performClick();
		confirm();
		waitFor(() -> shows(row(list, "郑强"), "已锁定"));
		assertEquals("1", person("PE0000000108").get("chrLock"));
		// A fresh login screen is filled by hand so that the refusal toast can be read. The login
		// helper is used later only for the success case.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText("zhengqiang");
		((EditText) login.findViewById(R.id.login_passworld)).setText("123456");
		login.findViewById(R.id.login_login).performClick();
		waitFor(() -> "账号已被锁定，请联系管理员".equals(ShadowToast.getTextOfLatestToast()));

		// A new list activity is opened, because the earlier one's rows were built before the
		// login screen ran.
		AllEmployeeActivity again = open(AllEmployeeActivity.class, null);
		row(again, "郑强").findViewById(R.id.pwd_item_btnLock).performClick();
		confirm();
		waitFor(() -> shows(row(again, "郑强"), "未锁定"));
		assertEquals("0", person("PE0000000108").get("chrLock"));
		// Once chrLock is "0", login with the same credentials is expected to reach HomeActivity.
		assertEquals(HomeActivity.class.getName(), login("zhengqiang", "123456").getComponent().getClassName());
	}

	@Test
	public void resetLoginPasswordLetsTheEmployeeSignInWithTheDefault() throws Exception {
		// The stored password is changed first, so the reset can be observed turning it back to
		// 123456.
		person("PE0000000109").put("varPassword", "mine");
		AllEmployeeActivity list = open(AllEmployeeActivity.class, null);
		// The target row is reached after the first page and one more, so both loads are waited on
		// before row searches.
		waitFor(() -> count(list) == 10);
		loadMore(list);
		row(list, "王敏").findViewById(R.id.pwd_item_btnReSetPWD).performClick();
		confirm();
		waitFor(() -> "123456".equals(person("PE0000000109").get("varPassword")));
		assertEquals(HomeActivity.class.getName(), login("wangmin", "123456").getComponent().getClassName());
	}

	@Test
	public void resetPrivateKeySetsTheDefaultKey() throws Exception {
		person("PE0000000110").put("varPrivateKey", "mine");
		AllEmployeeActivity list = open(AllEmployeeActivity.class, null);
		waitFor(() -> count(list) == 10);
		loadMore(list);
		row(list, "冯刚").findViewById(R.id.pwd_item_btnReSetPrivateKey).performClick();
		confirm();
		waitFor(() -> "123456".equals(person("PE0000000110").get("varPrivateKey")));
		// The private-key reset is also expected to leave the login password at 123456.
		assertEquals("123456", person("PE0000000110").get("varPassword"));
	}

	// ---- leaving and resigned

	@Test
	public void leavingListSearchesAndCancelsTheLeaving() throws Exception {
		// Searching narrows the leaving list to one row before the restore button is pressed.
		LeaveEmployeeHFActivity leaving = open(LeaveEmployeeHFActivity.class, null);
		leaving.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
		input(leaving, R.id.search_item_company_tv, "何雪");
		leaving.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> count(leaving) == 1);
		row(leaving, "何雪").findViewById(R.id.pwd_item_btnHuifu).performClick();
		confirm();
		// The restored person leaves the leaving list, and their chrOnJob goes back to 1.
		waitFor(() -> count(leaving) == 0);
		assertEquals("1", person("PE0000000111").get("chrOnJob"));
	}

	@Test
	public void confirmedResignationShowsInTheResignedList() throws Exception {
		LeaveEmployeeHFActivity leaving = open(LeaveEmployeeHFActivity.class, null);
		row(leaving, "宋佳").findViewById(R.id.pwd_item_btn_queren).performClick();
		confirm();
		// Confirming the resignation is expected to set chrOnJob to 3; the test waits on the
		// stored value, not the screen.
		waitFor(() -> "3".equals(person("PE0000000113").get("chrOnJob")));
		LeaveEmpActivity resigned = Robolectric.buildActivity(LeaveEmpActivity.class).setup().get();
		// The resigned list is built fresh and must show the person's row with the gender text.
		assertTrue(shows(row(resigned, "宋佳"), "女"));
	}

	@Test
	public void resignedListSearchesAndReHires() throws Exception {
		LeaveEmpActivity resigned = open(LeaveEmpActivity.class, null);
		resigned.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
		input(resigned, R.id.search_item_company_tv, "马骏");
		resigned.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> count(resigned) == 1);
		// Re-hiring from the resigned list removes the row, sets chrOnJob to 1 and lets the person
		// sign in again with 123456.
		row(resigned, "马骏").findViewById(R.id.pwd_item_btnHuifu).performClick();
		confirm();
		waitFor(() -> count(resigned) == 0);
		assertEquals("1", person("PE0000000112").get("chrOnJob"));
		assertEquals(HomeActivity.class.getName(), login("majun", "123456").getComponent().getClassName());
	}

	// ---- personnel moves

	@Test
	public void positionChangeShowsInItsRecordsAndTheDetail() throws Exception {
		AllEmployeeForAdjustActivity list = open(AllEmployeeForAdjustActivity.class, null);
		row(list, "李阳").findViewById(R.id.pwd_item_adjustZhiWei).performClick();
		AdjustZhiWeiActivity adjust = follow(list, AdjustZhiWeiActivity.class);
		// The form must show the person's current department, read from the server, before any new
		// choice is made.
		assertEquals("总经理办公室", text(adjust, R.id.adjust_zhiwei_old_department));
		choose(adjust, R.id.adjust_zhiwei_new_department, "行政人事部");
		choose(adjust, R.id.adjust_zhiwei_new_zhiwei, "行政专员");
		// pickToday accepts whatever date the dialog starts with, so the saved time is the
		// dialog's default.
		pickToday(adjust, R.id.adjust_zhiwei_time_l);
		((CheckBox) adjust.findViewById(R.id.adjust_zhiwei_isAdSalary)).setChecked(true);
		((EditText) adjust.findViewById(R.id.adjust_zhiwei_desc)).setText("工作需要");
		adjust.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(adjust::isFinishing);

		AdjustZhiWeiRecordActivity records = Robolectric.buildActivity(AdjustZhiWeiRecordActivity.class).setup().get();
		View record = row(records, "李阳");
		// The record row must show the old position, the new one, the salary-change flag text and
		// the reason, and each must match a whole TextView.
		assertTrue(shows(record, "总经理") && shows(record, "行政专员") && shows(record, "是") && shows(record, "工作需要"));
		// For this move the detail must show the new department, so assertDetailShows also accepts
		// a department match.
		assertDetailShows(list, "李阳", "行政人事部");
	}

	@Test
	public void transferShowsInItsRecordsAndTheDetail() throws Exception {
		AllEmployeeForAdjustActivity list = open(AllEmployeeForAdjustActivity.class, null);
		row(list, "陈静").findViewById(R.id.pwd_item_adjustEmployee).performClick();
		AdjustEmployeeActivity adjust = follow(list, AdjustEmployeeActivity.class);
		// The old company comes from the server for the chosen person.
		assertEquals("总公司", text(adjust, R.id.adjust_zhiwei_old_company));
		choose(adjust, R.id.add_contract_company, "华东分公司");
		choose(adjust, R.id.add_contract_department, "综合管理部");
		choose(adjust, R.id.add_contract_zhiwei, "综合主管");
		pickToday(adjust, R.id.adjust_zhiwei_time_l);
		((EditText) adjust.findViewById(R.id.adjust_zhiwei_desc)).setText("分公司缺人");
		adjust.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(adjust::isFinishing);

		AdjustEmployeeRecordActivity records = Robolectric.buildActivity(AdjustEmployeeRecordActivity.class).setup().get();
		View record = row(records, "陈静");
		assertTrue(shows(record, "总公司") && shows(record, "华东分公司") && shows(record, "综合主管") && shows(record, "分公司缺人"));
		// For a transfer, the company field of the detail is expected to change.
		assertDetailShows(list, "陈静", "华东分公司");
	}

	@Test
	public void secondmentShowsInItsRecordsAndTheDetailForItsDays() throws Exception {
		AllEmployeeForAdjustActivity list = open(AllEmployeeForAdjustActivity.class, null);
		row(list, "赵磊").findViewById(R.id.pwd_item_jiediaoEmployee).performClick();
		JieDiaoEmployeeActivity second = follow(list, JieDiaoEmployeeActivity.class);
		assertEquals("赵磊", text(second, R.id.jiediao_employee_name));
		// Thirty days are typed as digits; the record row is later checked for the same "30" text.
		input(second, R.id.jiediao_employee_long_l, "30");
		pickToday(second, R.id.jiediao_employee_time_l);
		choose(second, R.id.add_contract_company, "华东分公司");
		choose(second, R.id.add_contract_department, "综合管理部");
		choose(second, R.id.add_contract_zhiwei, "综合主管");
		// the picker hides its employee row on this screen once the department's people have loaded
		Spinner people = (Spinner) second.findViewById(R.id.add_contract_name);
		// Visibility VISIBLE plus more than one entry shows the employee list has loaded. isShown
		// can still be false, because it also needs every ancestor to be visible.
		waitFor(() -> people.getVisibility() == View.VISIBLE && people.getCount() > 1);
		assertFalse(people.isShown());
		second.findViewById(R.id.jiediao_employee_btn_yes).performClick();
		waitFor(second::isFinishing);

		JieDiaoEmployeeRecordActivity records = Robolectric.buildActivity(JieDiaoEmployeeRecordActivity.class).setup().get();
		View record = row(records, "赵磊");
		// The record row must show the days, the target company and the target position.
		assertTrue(shows(record, "30") && shows(record, "华东分公司") && shows(record, "综合主管"));
		assertDetailShows(list, "赵磊", "华东分公司");
		// While the detail shows the borrowing company, the stored intCompanyID stays "1", so the
		// move does not rewrite the person's own record.
		assertEquals("1", person("PE0000000104").get("intCompanyID"));
	}

	@Test
	public void pickerScreensListCompaniesDepartmentsAndPositions() throws Exception {
		// The three pickers are chained by clicking one row and following the intent each screen
		// starts.
		SelectCompanyActivity companies = open(SelectCompanyActivity.class, null);
		clickListRow(companies, "华东分公司");
		SelectDepartmentActivity departments = follow(companies, SelectDepartmentActivity.class);
		clickListRow(departments, "综合管理部");
		SelectPositionActivity positions = follow(departments, SelectPositionActivity.class);
		ListView list = (ListView) positions.findViewById(R.id.company_list);
		// Only one position is expected under the chosen department of the chosen company.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertTrue(shows(list.getAdapter().getView(0, null, list), "综合主管"));
	}

	// ---- rules

	@Test
	public void addRefusesAnEmptyOrTakenUserName() throws Exception {
		// Saving an empty form must fail on the user name before anything else is checked.
		AddEmployeeActivity add = open(AddEmployeeActivity.class, null);
		add.findViewById(R.id.employee_add_yes).performClick();
		waitFor(() -> "用户名不能为空".equals(ShadowToast.getTextOfLatestToast()));
		// admin already exists, so the second save must be refused on the server side. No
		// Personnel row with the typed real name may appear.
		input(add, R.id.user_center_username_layout, "admin");
		input(add, R.id.user_center_realname_layout, "重名");
		add.findViewById(R.id.employee_add_yes).performClick();
		waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		assertNull(server.db.table("Personnel").first("varRealName", "重名"));
	}

	@Test
	public void movesRefuseMissingChoices() throws Exception {
		// The same extras open all three move screens directly, without the moves list. new
		// Intent(adjust, ...) adds the component that buildActivity needs.
		Intent extras = new Intent().putExtra("strPerCode", "PE0000000105").putExtra("realname", "孙丽");
		AdjustZhiWeiActivity adjust = open(AdjustZhiWeiActivity.class, extras);
		// Choosing only a department leaves the position unset; that is the refusal this screen is
		// checked for.
		choose(adjust, R.id.adjust_zhiwei_new_department, "行政人事部");
		adjust.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(() -> "请选择新职位".equals(ShadowToast.getTextOfLatestToast()));

		AdjustEmployeeActivity transfer = Robolectric.buildActivity(AdjustEmployeeActivity.class,
				new Intent(adjust, AdjustEmployeeActivity.class).putExtras(extras)).setup().get();
		// Saving untouched must first complain about the company.
		transfer.findViewById(R.id.adjust_zhiwei_btn_yes).performClick();
		waitFor(() -> "请选择新公司".equals(ShadowToast.getTextOfLatestToast()));

		JieDiaoEmployeeActivity second = Robolectric.buildActivity(JieDiaoEmployeeActivity.class,
				new Intent(adjust, JieDiaoEmployeeActivity.class).putExtras(extras)).setup().get();
		// Non-numeric days must be refused before anything is saved.
		input(second, R.id.jiediao_employee_long_l, "十天");
		second.findViewById(R.id.jiediao_employee_btn_yes).performClick();
		waitFor(() -> "请输入正确的借调天数".equals(ShadowToast.getTextOfLatestToast()));
		// None of the three refused moves may leave a trace: no borrow record exists, and the
		// department id is still "5".
		assertEquals(0, server.db.table("BorrowRecord").select().eq("varPerCode", "PE0000000105").count());
		assertEquals("5", person("PE0000000105").get("intDepartID"));
	}

	@Test
	public void recordListPagesToItsEndAndSearchesByName() throws Exception {
		// Twelve rows are added so that the list needs a second page. records.size() also counts
		// any rows already in the table.
		Table records = server.db.table("PosRecord");
		for (int i = 1; i <= 12; i++) {
			records.insert(Table.row("varRealName", "分页" + i, "intCompanyID", "1", "chrIsSalary", "0"));
		}
		AdjustZhiWeiRecordActivity list = open(AdjustZhiWeiRecordActivity.class, null);
		waitFor(() -> count(list) == 10);
		loadMore(list);
		// One extra page must bring the list to the table's full size; a second request must not
		// grow it.
		assertEquals(records.size(), count(list));
		loadMore(list);
		assertEquals(records.size(), count(list));
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
		// The search text matches exactly one of the inserted names, so a single row must remain.
		input(list, R.id.search_item_company_tv, "分页12");
		list.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> count(list) == 1);
	}

	@Test
	public void aUserWithoutAllPermissionSeesOnlyTheirCompany() throws Exception {
		// Signing in as a different user changes which records the list is allowed to show.
		login("sunli", "123456");
		AllEmployeeActivity list = Robolectric.buildActivity(AllEmployeeActivity.class).setup().get();
		waitFor(() -> count(list) > 0);
		// Every data row, not just the first, must show that user's company text.
		for (int i = 0; i < count(list); i++) {
			assertTrue(shows(rows(list).getView(i, null, null), "华东分公司"));
		}
	}

	@Test
	public void aFinishedSecondmentNoLongerShows() throws Exception {
		// The inserted borrow record starts long ago and lasts thirty days, so it is already over
		// when the detail opens.
		server.db.table("BorrowRecord").insert(Table.row("varPerCode", "PE0000000103", "varRealName", "陈静",
				"decToLoanLimit", "30", "dtmToLoan", "2015/01/01", "intCom", "2", "intDep", "5", "intPos", "9"));
		Intent extras = new Intent().putExtra("varPerCode", "PE0000000103");
		EmployeeDetailActivity detail = open(EmployeeDetailActivity.class, extras);
		waitFor(() -> text(detail, R.id.employee_list_item_realname).equals("陈静"));
		// The detail's company must be the employee's own company, looked up by id in OrgNode, and
		// not the one in the finished borrow record.
		assertEquals(server.db.lookup("OrgNode", person("PE0000000103").get("intCompanyID"), "varDepart"),
				text(detail, R.id.employee_list_item_company));
	}

	// ---- helpers

	private static Map<String, String> person(String code) {
		// Tests put values into the returned map to set up a record before a screen reads it.
		return server.db.table("Personnel").get(code);
	}

	private static <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
		// The intent started by from is checked for the expected class and then used to build the
		// next activity, so its extras carry over.
		Intent next = nextStarted(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static ListAdapter rows(Activity screen) {
		// The list adapter is a HeaderViewListAdapter; unwrapping it leaves only data rows, so
		// header and footer views are never counted or searched.
		return ((HeaderViewListAdapter) ((ListView) screen.findViewById(R.id.employee_list)).getAdapter()).getWrappedAdapter();
	}

	/** Asks for the next page as scrolling to the end does, and waits for the answer. */
	private static void loadMore(Activity screen) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.employee_list);
		// The last item of the wrapping adapter is the footer. Clearing its text gives a marker
		// that the load has finished once new text is set.
		TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.setText("");
		((AutoListView.OnLoadListener) screen).onLoad();
		waitFor(() -> footer.getText().length() > 0);
	}

	private static int count(Activity screen) {
		// Counts only data rows, because rows has dropped the header and footer.
		return rows(screen).getCount();
	}

	/** The list row that shows the text, waiting for it; its buttons act on that row. */
	private static View row(Activity screen, String text) throws Exception {
		// A one-element array lets the lambda hand the found view back out.
		View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < count(screen); i++) {
				// Each call builds a fresh view for the row, so two calls to row return different
				// view objects for the same row.
				View v = rows(screen).getView(i, null, null);
				if (shows(v, text)) {
					found[0] = v;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	private static boolean shows(View v, String text) {
		// The match is on the whole text, so "30" does not match "300" or "30天".
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return true;
		}
		// The tree is searched depth first, and the search stops at the first TextView that
		// matches.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void confirm() {
		// A dialog with an input_yes view must already be showing, or findViewById returns null
		// and the click fails.
		ShadowDialog.getLatestDialog().findViewById(R.id.input_yes).performClick();
	}

	private static void pickToday(Activity screen, int id) {
		// The tap opens an AlertDialog, and its positive button accepts the date it opened with.
		screen.findViewById(id).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Selects the spinner entry shown as label once the server has filled it in (the spinner is
	 * shown again after loading) and lets the screen settle; returns the entry.
	 */
	private static Object choose(Activity screen, int id, String label) throws Exception {
		Spinner spinner = (Spinner) screen.findViewById(id);
		// The index sits in an array so the lambda can write it.
		int[] at = {-1};
		waitFor(() -> {
			// The loop runs only while the spinner is visible, so entries seen while it is hidden
			// are ignored until loading shows it again.
			for (int i = 0; spinner.getVisibility() == View.VISIBLE && i < spinner.getCount(); i++) {
				if (String.valueOf(spinner.getItemAtPosition(i)).equals(label)) {
					at[0] = i;
					return true;
				}
			}
			return false;
		});
		// Passing false selects without animation. The 200 ms idle then runs the selection
		// listener and any work it posts, such as loading the next spinner.
		spinner.setSelection(at[0], false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Callers ignore the returned entry; it is useful only to read what was selected.
		return spinner.getSelectedItem();
	}

	private static void clickListRow(Activity screen, String label) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.company_list);
		int[] at = {-1};
		waitFor(() -> {
			// The adapter may still be null while loading, so it is checked on each pass.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				if (shows(list.getAdapter().getView(i, null, list), label)) {
					at[0] = i;
					return true;
				}
			}
			return false;
		});
		// No view is passed, and the index is used as both position and id.
		list.performItemClick(null, at[0], at[0]);
	}

	/** Refreshes the moves list, opens the person's detail and checks what it shows. */
	private static void assertDetailShows(AllEmployeeForAdjustActivity list, String name, String place) throws Exception {
		// The moves list is refreshed and searched until the person's row shows the new place,
		// which proves the server saved the move.
		list.onRefresh();
		waitFor(() -> shows(row(list, name), place));
		row(list, name).findViewById(R.id.pwd_item_btnDetail).performClick();
		EmployeeDetailActivity detail = follow(list, EmployeeDetailActivity.class);
		waitFor(() -> text(detail, R.id.employee_list_item_realname).equals(name));
		// Either field may match, because a position change moves the department while a transfer
		// or a borrow changes the company.
		assertTrue(text(detail, R.id.employee_list_item_company).equals(place)
				|| text(detail, R.id.employee_list_item_department).equals(place));
	}
}
