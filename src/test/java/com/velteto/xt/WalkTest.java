package com.velteto.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.velteto.extend.view.CustomGroup;
import com.velteto.xt.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks from the first screen by touch on a 360 x 740 dp phone: sign-in and its forgotten-password
 * screen, each home tab, each of its entries and the first record of its list. On every screen
 * reached, each control must have a size, lie on the screen (or in a scrolling parent) and be what
 * a touch on its middle reaches.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkTest extends AppTest {
	private final List<String> faults = new ArrayList<String>();

	@Test
	public void everyControlFromTheStartHasRoomAndTakesATouch() throws Exception {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Activity login = start(nextStarted(welcome));
		touch(login.findViewById(R.id.login_forgetPwd));
		start(nextStarted(login));
		((EditText) login.findViewById(R.id.login_account)).setText("admin");
		((EditText) login.findViewById(R.id.login_passworld)).setText("123456");
		touch(login.findViewById(R.id.login_login));
		Activity home = start(nextStarted(login));
		CustomGroup grid = (CustomGroup) home.findViewById(R.id.cg);
		int screens = 0;
		for (int r = 0; r < grid.getChildCount(); r += 2) {
			ViewGroup row = (ViewGroup) grid.getChildAt(r);
			ViewGroup panel = (ViewGroup) grid.getChildAt(r + 1);
			for (int i = 0; i < row.getChildCount(); i++) {
				if (!row.getChildAt(i).hasOnClickListeners()) {
					continue;
				}
				touch(row.getChildAt(i));
				check(home);
				for (int c = 0; c < panel.getChildCount(); c++) {
					touch(panel.getChildAt(c));
					touchFirstRow(start(nextStarted(home)));
					screens++;
				}
			}
		}
		assertEquals(new ArrayList<String>(), faults);
		assertTrue(screens > 0);
	}

	/** Starts the screen the intent names and checks its controls. */
	@SuppressWarnings("unchecked")
	private Activity start(Intent intent) throws Exception {
		Class<?> screen = Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen, intent).setup().get();
		check(activity);
		return activity;
	}

	/** Touches the first record of the screen's list, once it has loaded, and checks what it opens. */
	private void touchFirstRow(Activity screen) throws Exception {
		ListView list = find(screen.getWindow().getDecorView(), ListView.class);
		if (list == null) {
			return;
		}
		long end = System.currentTimeMillis() + 1000;
		while (list.getChildCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		View row = list.getChildAt(list.getHeaderViewsCount());
		if (row != null && list.getAdapter().getItemViewType(list.getHeaderViewsCount()) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
			touch(row);
			check(screen);
		}
	}

	private static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Scrolls the view into sight as a user would, then presses and lifts a finger on its middle. */
	private void touch(View view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View root = view.getRootView();
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void check(Activity screen) {
		shadowOf(Looper.getMainLooper()).idle();
		View root = screen.getWindow().getDecorView();
		check(screen.getClass().getSimpleName(), root, root);
	}

	private void check(String screen, View root, View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.hasOnClickListeners() || v instanceof EditText || v instanceof Spinner || v instanceof CompoundButton) {
			String name = screen + " " + v.getClass().getSimpleName()
					+ (v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId()));
			int[] at = new int[2];
			v.getLocationInWindow(at);
			Rect bounds = new Rect(0, 0, root.getWidth(), root.getHeight());
			Rect own = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
			Rect seen = new Rect();
			if (v.getWidth() == 0 || v.getHeight() == 0) {
				faults.add(name + " is 0 px");
			} else if (!scrolls(v) && !bounds.contains(own)) {
				faults.add(name + " is off the screen at " + own);
			} else if (v.getGlobalVisibleRect(seen) && seen.contains(own.centerX(), own.centerY())
					&& !inside(target(root, own.centerX(), own.centerY()), v)) {
				faults.add(name + " is covered");
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				check(screen, root, ((ViewGroup) v).getChildAt(i));
			}
		}
	}

	private static boolean scrolls(View v) {
		for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
			if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView || p instanceof ViewPager) {
				return true;
			}
		}
		return false;
	}

	/** Whether the view is the control or lies within it, as a row's spinner does. */
	private static boolean inside(View view, View control) {
		for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
			if (v == control) {
				return true;
			}
		}
		return false;
	}

	/** The view a touch at the window point goes to: the topmost clickable one under it. */
	private static View target(View v, int x, int y) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
			return null;
		}
		if (v instanceof ViewGroup) {
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View t = target(((ViewGroup) v).getChildAt(i), x, y);
				if (t != null) {
					return t;
				}
			}
		}
		return v.isClickable() ? v : null;
	}
}
