/*
 * Tests the start flow against the server reached through the inherited server field: welcome to
 * login, login to home, and back to login on log-off, session loss or time-out. Each test builds
 * activities with Robolectric and follows the intents they start. It then asserts on toasts,
 * dialogs and the home menu. Server rows a test adds are deleted in a finally block, so later
 * tests see the seeded data. Tests that need home to fetch its menu again first set
 * MyApp.strResult2 to null.
 */
package com.velteto.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.jalnerix.nineview.OptionActivity;
import com.velteto.extend.view.CustomGroup;
import com.velteto.service.UpdateService;
import com.velteto.xt.activity.HomeActivity;
import com.velteto.xt.ui.LoginActivity;
import com.velteto.xt.ui.WelcomeActivity;
import com.velteto.xt.view.ContentDialog;
import com.velteto.xt.view.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import oaserver.Table;

/**
 * The start: WelcomeActivity → LoginActivity → HomeActivity, and back by logging off.
 */
public class StartTest extends AppTest {

	@Test
	public void welcomeOpensLoginWhenServerVersionIsNotNewer() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// With only the seeded versions on the server, the welcome screen goes straight on to
		// login.
		assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
	}

	@Test
	public void welcomeOffersTheUpgradeAndHandsTheDownloadToTheInstaller() throws Exception {
		Table versions = server.db.table("Version");
		// A version 4 row makes the server offer an upgrade; insert returns the stored row, whose
		// key is used to delete it in finally even when an assertion fails.
		Map<String, String> newer = versions.insert(Table.row("varVerson", "4", "varApkUrl", "/app.apk"));
		try {
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			// The upgrade dialog appears only after the version answer arrives, so its presence is
			// polled rather than read once.
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return ShadowDialog.getLatestDialog() instanceof ContentDialog;
				}
			});
			TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_title);
			assertEquals("版本升级", title.getText().toString());
			ShadowDialog.getLatestDialog().findViewById(R.id.content_yes).performClick();
			// Confirming starts UpdateService. The test builds that service from the started
			// intent and runs handleIntent directly, and the service then starts the installer
			// from the welcome context.
			Robolectric.buildIntentService(UpdateService.class, shadowOf(welcome).getNextStartedService()).create().handleIntent();
			Intent install = shadowOf(welcome).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			// The file name carries the offered version (4 gives xt_4.apk) and is served as a
			// content URI of the app's file provider, which is why the read-permission flag is
			// checked next.
			assertEquals("content://com.velteto.xt.fileprovider/apk/xt_4.apk", install.getData().toString());
			assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			assertEquals("application/vnd.android.package-archive", install.getType());
		} finally {
			versions.delete(newer.get(versions.key));
		}
	}

	@Test
	public void signingInShowsTheServerMenuOnHome() throws Exception {
		Intent home = login("admin", "123456");
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		ViewGroup firstRow = (ViewGroup) ((CustomGroup) activity.findViewById(R.id.cg)).getChildAt(0);
		// The first child of the first menu row is expected to show the Name of the first entry in
		// MyApp.strResult2, the menu data the app keeps after sign-in.
		assertEquals(MyApp.strResult2.get(0).Name, ((TextView) firstRow.getChildAt(0)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheServerMessageAndStays() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText("admin");
		((EditText) login.findViewById(R.id.login_passworld)).setText("wrong");
		login.findViewById(R.id.login_login).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// A failed sign-in clears the password field but keeps the user on the login screen, which
		// does not finish.
		assertEquals("", ((EditText) login.findViewById(R.id.login_passworld)).getText().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyUserNameIsRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_passworld)).setText("123456");
		login.findViewById(R.id.login_login).performClick();
		// No waitFor here: the empty-name check refuses at once, before any request, so the toast
		// is already there.
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void logOffFromHomeEndsTheSessionAndReturnsToLogin() throws Exception {
		Intent intent = login("admin", "123456");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		// RoboMenuItem lets the test call the menu handler with the log-off id without inflating
		// the options menu.
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_log_off));
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		// Log-off happens only after confirming the dialog; only then are the login redirect and
		// finishing checked.
		dialog.findViewById(R.id.input_yes).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		assertTrue(home.isFinishing());
		// the old authorization code now gets what an unknown one gets when home reloads its menu
		MyApp.strResult2 = null;
		Robolectric.buildActivity(HomeActivity.class).setup();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "请求超时或账号异地登录".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void theTimeOutBroadcastSendsAnOpenScreenToLogin() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("admin", "123456")).setup().get();
		// The action and the boolean extra share the name "IS_TIME_OUT"; home answers by opening
		// login and showing a toast.
		home.sendBroadcast(new Intent("IS_TIME_OUT").putExtra("IS_TIME_OUT", true));
		assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		assertEquals("长时间未操作，请重新登录!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theListMenuStyleShowsOneEntryARowOnReturnToHome() throws Exception {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, login("admin", "123456")).setup();
		home.pause();
		// Home is paused while the style is chosen in OptionActivity and resumed afterwards. This
		// is the return to home that the test name means, and it should leave one entry in each
		// menu row.
		Robolectric.buildActivity(OptionActivity.class).setup().get().findViewById(R.id.button2).performClick();
		home.resume();
		ViewGroup firstRow = (ViewGroup) ((CustomGroup) home.get().findViewById(R.id.cg)).getChildAt(0);
		assertEquals(1, firstRow.getChildCount());
	}

	@Test
	public void aSessionTheServerDoesNotKnowSendsToLogin() throws Exception {
		login("admin", "123456");
		// Ending that person's sessions on the server makes the authorization code the app still
		// holds unknown to it.
		server.endSessions("PE0000000001");
		MyApp.strResult2 = null;
		Robolectric.buildActivity(HomeActivity.class).setup();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The redirect is looked for on the application's shadow and only peeked, so
				// repeated polls do not consume it.
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
				return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
			}
		});
		assertEquals("请求超时或账号异地登录", ShadowToast.getTextOfLatestToast());
	}
}
