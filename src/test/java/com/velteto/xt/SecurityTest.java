/*
 * Exercises the account and security screens under Robolectric against the server object from the
 * base class. It checks password and private-key changes, password-protection questions, password
 * recovery, contact details and the remember-me login. The administrator's Personnel record is
 * copied before each test and written back afterwards, and every Security row is deleted, so each
 * test starts from the same seed. Helpers seed questions, fill forms, sign in and open the list
 * and recovery screens; assertions read stored values through admin.
 */
package com.velteto.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteto.xt.activity.HomeActivity;
import com.velteto.xt.ui.AddPwdProtectedActivity;
import com.velteto.xt.ui.LoginActivity;
import com.velteto.xt.ui.ModifyKeyActivity;
import com.velteto.xt.ui.ModifyPwdActivity;
import com.velteto.xt.ui.ModifyPwdProtectedActivity;
import com.velteto.xt.ui.PwdProtectedActivity;
import com.velteto.xt.ui.Retrieve_pwd_Activity;
import com.velteto.xt.ui.UserInfoActivity;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.view.ContentDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import oaserver.Table;

/**
 * Account and security: password, private key, password protection, forgot password, my
 * information, remember me. Each test leaves the administrator as the seed has him.
 */
public class SecurityTest extends AppTest {
	/**
	 * Employee code of the administrator record that every test signs in as or changes.
	 */
	private static final String ADMIN = "PE0000000001";
	/**
	 * Snapshot of the administrator record, taken before each test.
	 */
	private Map<String, String> saved;

	@Before
	public void saveAdmin() {
		// A copy is needed, because the tests change the values held under admin().
		saved = new HashMap<String, String>(admin());
	}

	@After
	public void restoreAdmin() {
		// putAll writes back every saved key but removes no key that a test added.
		admin().putAll(saved);
		// All question rows are removed, whoever owns them, so question counts in later tests
		// start at zero.
		for (Map<String, String> q : questions().all()) {
			questions().delete(q.get("intSecID"));
		}
	}

	@Test
	public void changedPasswordSignsInAndTheOldOneIsRefused() throws Exception {
		ModifyPwdActivity screen = open(ModifyPwdActivity.class, null);
		fill(screen, R.id.modify_pwd_old_pwd, "123456", R.id.modify_pwd_new_pwd, "abc789", R.id.modify_pwd_check_pwd, "abc789");
		screen.findViewById(R.id.modify_pwd_yes).performClick();
		waitFor(screen::isFinishing);
		assertEquals(HomeActivity.class.getName(), login("admin", "abc789").getComponent().getClassName());
		// Remember me is off, so this attempt leaves the stored login preferences untouched.
		signIn("admin", "123456", false);
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void changedPrivateKeyIsWhatTheServerHolds() throws Exception {
		ModifyKeyActivity screen = open(ModifyKeyActivity.class, null);
		fill(screen, R.id.modify_pwd_old_pwd, "123456", R.id.modify_pwd_new_pwd, "k2468", R.id.modify_pwd_check_pwd, "k2468");
		screen.findViewById(R.id.modify_pwd_yes).performClick();
		waitFor(screen::isFinishing);
		assertEquals("k2468", admin().get("varPrivateKey"));
	}

	@Test
	public void passwordAndKeyFormsRefuseEmptyMismatchedAndWrongOldValues() throws Exception {
		ModifyPwdActivity pwd = open(ModifyPwdActivity.class, null);
		EditText old = (EditText) pwd.findViewById(R.id.modify_pwd_old_pwd);
		EditText check = (EditText) pwd.findViewById(R.id.modify_pwd_check_pwd);
		// The empty and mismatch errors are set on the fields at once, without waiting; only the
		// wrong old value needs the server.
		pwd.findViewById(R.id.modify_pwd_yes).performClick();
		assertEquals("原密码不能为空", old.getError().toString());
		fill(pwd, R.id.modify_pwd_old_pwd, "123456", R.id.modify_pwd_new_pwd, "a1", R.id.modify_pwd_check_pwd, "a2");
		pwd.findViewById(R.id.modify_pwd_yes).performClick();
		assertEquals("两次密码不一致", check.getError().toString());
		fill(pwd, R.id.modify_pwd_old_pwd, "wrong", R.id.modify_pwd_new_pwd, "a1", R.id.modify_pwd_check_pwd, "a1");
		pwd.findViewById(R.id.modify_pwd_yes).performClick();
		waitFor(() -> old.getError() != null && "原密码不正确".equals(old.getError().toString()));
		assertFalse(pwd.isFinishing());

		ModifyKeyActivity key = Robolectric.buildActivity(ModifyKeyActivity.class).setup().get();
		EditText oldKey = (EditText) key.findViewById(R.id.modify_pwd_old_pwd);
		fill(key, R.id.modify_pwd_old_pwd, "wrong", R.id.modify_pwd_new_pwd, "k1", R.id.modify_pwd_check_pwd, "k1");
		key.findViewById(R.id.modify_pwd_yes).performClick();
		waitFor(() -> oldKey.getError() != null && "原私钥不正确".equals(oldKey.getError().toString()));
		// After the refused attempts, both stored values must still be the seed's 123456.
		assertEquals("123456", admin().get("varPassword"));
		assertEquals("123456", admin().get("varPrivateKey"));
	}

	@Test
	public void addedQuestionShowsInMyList() throws Exception {
		PwdProtectedActivity list = openList();
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		Intent next = nextStarted(list);
		AddPwdProtectedActivity add = Robolectric.buildActivity(AddPwdProtectedActivity.class, next).setup().get();
		input(add, R.id.pwd_item_question_layout, "我的小学？");
		input(add, R.id.pwd_item_answer_layout, "实验小学");
		add.findViewById(R.id.user_center_exit).performClick();
		waitFor(add::isFinishing);
		// The list gets a cancelled result for the intent it started, and the test then expects it
		// to show the new question.
		shadowOf(list).receiveResult(next, Activity.RESULT_CANCELED, null);
		waitFor(() -> rows(list) == 1);
		assertEquals("我的小学？", text(row(list), R.id.pwd_item_question));
		assertEquals("实验小学", text(row(list), R.id.pwd_item_answer));
	}

	@Test
	public void changedAnswerShowsInMyList() throws Exception {
		question("我的小学？", "实验小学");
		PwdProtectedActivity list = openList();
		row(list).findViewById(R.id.pwd_item_btnModify).performClick();
		Intent next = nextStarted(list);
		ModifyPwdProtectedActivity modify = Robolectric.buildActivity(ModifyPwdProtectedActivity.class, next).setup().get();
		// The question is read from the decor view, because the modify screen shows it as fixed
		// text.
		assertEquals("我的小学？", text(modify.getWindow().getDecorView(), R.id.pwd_item_question));
		input(modify, R.id.pwd_item_answer_layout, "第一小学");
		modify.findViewById(R.id.user_center_exit).performClick();
		waitFor(modify::isFinishing);
		shadowOf(list).receiveResult(next, Activity.RESULT_CANCELED, null);
		waitFor(() -> "第一小学".equals(text(row(list), R.id.pwd_item_answer)));
	}

	@Test
	public void deletedQuestionLeavesMyList() throws Exception {
		question("我的小学？", "实验小学");
		PwdProtectedActivity list = openList();
		row(list).findViewById(R.id.pwd_item_btnDelete).performClick();
		// Deleting asks for confirmation first; the stored table must end empty as well as the
		// list.
		ShadowDialog.getLatestDialog().findViewById(R.id.input_yes).performClick();
		waitFor(() -> rows(list) == 0);
		assertEquals(0, questions().size());
	}

	@Test
	public void aFourthQuestionIsRefused() throws Exception {
		question("问题一", "1");
		question("问题二", "2");
		question("问题三", "3");
		PwdProtectedActivity list = openList();
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		// With three questions already stored, the add menu is refused at once: a toast appears
		// and no activity is started.
		assertEquals("密保问题最多设置3条,请删除后添加.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void theRightAnswerRecoversThePassword() throws Exception {
		question("我的小学？", "实验小学");
		Retrieve_pwd_Activity retrieve = openRetrieve();
		fill(retrieve, R.id.realname_edit, "王建国", R.id.security_answer_edit, "实验小学");
		retrieve.findViewById(R.id.submit).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ContentDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The new password is read from the dialog's content and then used to sign in, which shows
		// the server stored the same value.
		String pwd = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
		assertEquals("新密码", ((TextView) dialog.findViewById(R.id.content_title)).getText().toString());
		assertEquals(HomeActivity.class.getName(), login("admin", pwd).getComponent().getClassName());
	}

	@Test
	public void forgotPasswordRefusesWrongAnswersAndUnknownUsers() throws Exception {
		question("我的小学？", "实验小学");
		Retrieve_pwd_Activity retrieve = openRetrieve();
		fill(retrieve, R.id.realname_edit, "王建国", R.id.security_answer_edit, "别的小学");
		retrieve.findViewById(R.id.submit).performClick();
		waitFor(() -> "找回密码失败，请核对输入信息".equals(ShadowToast.getTextOfLatestToast()));
		// An empty answer is refused before the server is asked.
		fill(retrieve, R.id.realname_edit, "王建国", R.id.security_answer_edit, "");
		retrieve.findViewById(R.id.submit).performClick();
		waitFor(() -> "请输入密保答案".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("123456", admin().get("varPassword"));
		Spinner questions = (Spinner) retrieve.findViewById(R.id.security_question_select);
		((EditText) retrieve.findViewById(R.id.username_edit)).setText("nobody");
		waitFor(() -> questions.getAdapter().getCount() == 0);
	}

	@Test
	public void changedContactDetailsShowOnTheNextView() throws Exception {
		UserInfoActivity info = open(UserInfoActivity.class, null);
		// The screen's fields fill only after the server answers, so the name is waited on before
		// the phone is read.
		waitFor(() -> "王建国".equals(text(info.getWindow().getDecorView(), R.id.real_name)));
		assertEquals("13800000001", text(info.getWindow().getDecorView(), R.id.contact_number));
		input(info, R.id.Contact_number, "13900000002");
		input(info, R.id.Current_address, "上海市浦东新区世纪大道100号");
		input(info, R.id.Post_code, "200120");
		info.findViewById(R.id.commit).performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// A new screen has to load the saved values again; the check is on that screen, not on the
		// one just edited.
		View again = Robolectric.buildActivity(UserInfoActivity.class).setup().get().getWindow().getDecorView();
		waitFor(() -> "13900000002".equals(text(again, R.id.contact_number)));
		assertEquals("上海市浦东新区世纪大道100号", text(again, R.id.current_address));
		assertEquals("200120", text(again, R.id.post_code));
	}

	@Test
	public void rememberedNameAndPasswordAreFilledInEncryptedAtTheNextStart() throws Exception {
		LoginActivity first = signIn("admin", "123456", true);
		// The activity the login started is taken before the stored password is read.
		nextStarted(first);
		// The stored password must differ from the typed one, while the next screen must still
		// show it as typed.
		assertNotEquals("123456", SharedPreferencesUtil.get(first, "USER_PWD", ""));
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("admin", text(next.getWindow().getDecorView(), R.id.login_account));
		assertEquals("123456", text(next.getWindow().getDecorView(), R.id.login_passworld));
		assertTrue(((CheckBox) next.findViewById(R.id.login_checkBox)).isChecked());

		// Signing in again without remember me must clear the stored name for the next start.
		nextStarted(signIn("admin", "123456", false));
		LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("", text(third.getWindow().getDecorView(), R.id.login_account));
	}

	private static Map<String, String> admin() {
		return server.db.table("Personnel").get(ADMIN);
	}

	private static Table questions() {
		// The second argument names intSecID, the column that restoreAdmin passes to delete.
		return server.db.table("Security", "intSecID");
	}

	private static void question(String question, String answer) {
		// Each question belongs to the administrator and gets a fixed operate time.
		questions().insert(Table.row("varPerCode", ADMIN, "varQuestion", question, "varAnswer", answer, "dtmOperateTime", "2015/03/02 08:30:00"));
	}

	/** Fills in LoginActivity and taps the login button, with remember me as given. */
	private static LoginActivity signIn(String user, String pwd, boolean remember) {
		// The box is set explicitly in both directions, so a value remembered from an earlier run
		// cannot decide it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		fill(login, R.id.login_account, user, R.id.login_passworld, pwd);
		((CheckBox) login.findViewById(R.id.login_checkBox)).setChecked(remember);
		login.findViewById(R.id.login_login).performClick();
		return login;
	}

	/** Opens the forgot-password screen from LoginActivity and types the administrator's name. */
	private static Retrieve_pwd_Activity openRetrieve() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_forgetPwd).performClick();
		// The recovery screen is built from the intent that the forgot-password button started.
		Retrieve_pwd_Activity retrieve = Robolectric.buildActivity(Retrieve_pwd_Activity.class, nextStarted(login)).setup().get();
		((EditText) retrieve.findViewById(R.id.username_edit)).setText("admin");
		Spinner questions = (Spinner) retrieve.findViewById(R.id.security_question_select);
		// Exactly one question is expected, the one the test seeded, before any answer is typed.
		waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1);
		return retrieve;
	}

	private static PwdProtectedActivity openList() throws Exception {
		PwdProtectedActivity list = open(PwdProtectedActivity.class, null);
		// The adapter is set only after the server answers, so callers can count rows right away.
		waitFor(() -> ((ListView) list.findViewById(R.id.pwd_protected_list)).getAdapter() != null);
		return list;
	}

	private static int rows(PwdProtectedActivity list) {
		// rows and row assume openList has already waited for the adapter.
		return ((ListView) list.findViewById(R.id.pwd_protected_list)).getAdapter().getCount();
	}

	/** The first row as the list's adapter draws it. */
	private static View row(PwdProtectedActivity list) {
		ListView view = (ListView) list.findViewById(R.id.pwd_protected_list);
		return view.getAdapter().getView(0, null, view);
	}

	/** Sets EditTexts: id, text, id, text, ... */
	private static void fill(Activity screen, Object... idsAndTexts) {
		// Arguments come in id and text pairs; an odd count throws on the last missing text.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

}
