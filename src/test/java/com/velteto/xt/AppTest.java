package com.velteto.xt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velteto.xt.activity.HomeActivity;
import com.velteto.xt.ui.LoginActivity;
import com.velteto.xt.view.CustomInPutDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import oaserver.Server;

/**
 * Runs the app against the server stand-in on this machine (Config's addresses point at it).
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {
	/**
	 * Loads the server stand-in outside Robolectric's sandboxes, so that a test class which needs a
	 * sandbox of its own (another graphics mode) shares the one server on the port.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("oaserver").build();
		}
	}

	protected static Server server;

	@BeforeClass
	public static void startServer() {
		server = Server.start(Integer.getInteger("server.port", 8703));
	}

	/** Ends the image loads of this test, whose callbacks would otherwise land in the next one. */
	@After
	public void stopImageLoads() {
		ImageLoader.getInstance().destroy();
	}

	/**
	 * FileProvider keeps the roots it first read for the whole process, while each test gets new
	 * directories: it forgets them, so the next test's files are found under its own.
	 */
	@After
	public void forgetFileProviderRoots() throws Exception {
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
	}

	/** Runs the main looper until the condition holds: web calls finish on background threads. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	/** The next activity the given one starts, waiting for it. */
	public static Intent nextStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Signs in on LoginActivity and returns the intent it starts (HomeActivity on success). */
	public static Intent login(String user, String pwd) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText(user);
		((EditText) login.findViewById(R.id.login_passworld)).setText(pwd);
		login.findViewById(R.id.login_login).performClick();
		return nextStarted(login);
	}

	/** Signs in as the seeded administrator and opens the given screen. */
	public static <T extends Activity> T open(Class<T> screen, Intent extras) throws Exception {
		Intent home = login("admin", "123456");
		if (!home.getComponent().getClassName().equals(HomeActivity.class.getName())) {
			throw new AssertionError("login failed");
		}
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps the view and types the text into the input dialog it opens. */
	public static void input(Activity screen, int id, String text) {
		screen.findViewById(id).performClick();
		CustomInPutDialog dialog = (CustomInPutDialog) ShadowDialog.getLatestDialog();
		dialog.getCoutent().setText(text);
		dialog.findViewById(R.id.input_yes).performClick();
	}

	/** The text of the view, or null while it is not there. */
	public static String text(View root, int id) {
		View v = root.findViewById(id);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
