/*
 * Opens every child entry of the home menu and checks that each one starts a screen that builds
 * without error. It signs in as admin and counts the menu rows whose PID is not "0". It then walks
 * the grid in pairs: a row of top-level buttons, followed by the panel those buttons fill. Each
 * panel child is clicked, and the activity it starts is built from its own intent. The test
 * expects one opened screen per counted child and no failures.
 */
package com.velteto.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.jalnerix.app.MyApp;
import com.velteto.entity.strResult2;
import com.velteto.extend.view.CustomGroup;
import com.velteto.xt.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The home menu: every child row of the server's menu opens its screen.
 */
public class MenuTest extends AppTest {

	@Test
	@SuppressWarnings("unchecked")
	public void everyMenuChildOpensItsScreen() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("admin", "123456")).setup().get();
		int children = 0;
		for (strResult2 row : MyApp.strResult2) {
			// PID "0" marks a top-level row, so only child rows count. For example, 3 roots and 8
			// children give 8 expected screens.
			children += row.PID.equals("0") ? 0 : 1;
		}
		CustomGroup grid = (CustomGroup) home.findViewById(R.id.cg);
		List<String> failures = new ArrayList<String>();
		int opened = 0;
		// The step of 2 relies on the grid pairing each button row (even index) with its panel
		// (next index).
		for (int r = 0; r < grid.getChildCount(); r += 2) {
			ViewGroup row = (ViewGroup) grid.getChildAt(r);
			ViewGroup panel = (ViewGroup) grid.getChildAt(r + 1);
			for (int i = 0; i < row.getChildCount(); i++) {
				// performClick returns false when the button has no click listener, and such cells
				// have no panel to walk.
				if (!row.getChildAt(i).performClick()) {
					continue;
				}
				for (int c = 0; c < panel.getChildCount(); c++) {
					panel.getChildAt(c).performClick();
					// getNextStartedActivity removes the intent it returns, so each panel click is
					// matched with exactly the activity it started.
					Intent intent = shadowOf(home).getNextStartedActivity();
					assertNotNull(intent);
					opened++;
					Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
					try {
						Robolectric.buildActivity(screen, intent).setup();
					} catch (Throwable e) {
						failures.add(screen.getSimpleName() + ": " + e);
					}
				}
			}
		}
		assertEquals(children, opened);
		assertEquals(new ArrayList<String>(), failures);
	}
}
