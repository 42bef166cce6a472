/*
 * Drives the app's opening screens in Robolectric and prints what each one shows, without
 * asserting anything. It builds the welcome screen, then builds the login screen from the intent
 * the welcome screen started. It fills the account and password fields from the user and pwd
 * system properties and clicks sign-in. It builds the home screen only when the next intent names
 * HomeActivity. show and print walk each activity's view tree depth first and print the visible
 * texts.
 */
package com.velteto.xt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velteto.xt.activity.HomeActivity;
import com.velteto.xt.ui.LoginActivity;
import com.velteto.xt.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start (README): launches the launcher activity against the server stand-in, signs in
 * with -Duser / -Dpwd (the seeded administrator by default) and prints what each screen shows.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(welcome);
		// The login screen is built from the welcome screen's started intent, so it receives
		// whatever that intent carries.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(welcome)).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText(System.getProperty("user", "admin"));
		((EditText) login.findViewById(R.id.login_passworld)).setText(System.getProperty("pwd", "123456"));
		show(login);
		login.findViewById(R.id.login_login).performClick();
		Intent next = nextStarted(login);
		// When sign-in leads anywhere other than HomeActivity, nothing more is built, and the
		// output ends with the login screen.
		if (next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
			show(Robolectric.buildActivity(HomeActivity.class, next).setup().get());
		}
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Returning here skips the whole subtree, so the children of a hidden parent are never
		// printed even if they are visible themselves.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// A view with text prints that text. An empty field with hint H prints "(H)". A view
			// with neither gives "", which the next check drops.
			String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
			if (!shown.isEmpty()) {
				System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown);
			}
		}
		// This check is separate from the TextView check above, so a view that is both would be
		// printed and then descended into; children are visited in index order, which follows the
		// layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
