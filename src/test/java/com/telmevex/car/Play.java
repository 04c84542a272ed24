package com.telmevex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.telmevex.car.main.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What a user does in the tests: start the game, tap what a screen shows, answer its dialog, go on
 * to the screen it asked for, read a number drawn in digit images.
 */
public class Play {

	/** The game's start in a new process (the app's files stay). */
	public static MainActivity start() throws Exception {
		// Only statics are reset; files saved by earlier starts in the same test remain.
		NewProcess.start();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps the shown view whose text holds the given words. */
	public static void tap(Activity screen, String words) {
		// A null from find fails inside tap(View) with a NullPointerException rather than an
		// assertion.
		tap(find(screen, words));
	}

	/** The shown view whose text holds the given words, or null. */
	public static View find(Activity screen, String words) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
		// Only the first match is used, so with several matching views the order of
		// findViewsWithText decides.
		return found.isEmpty() ? null : found.get(0);
	}

	/** Taps a view, which must be on the screen. */
	public static void tap(View view) {
		// False for views that are hidden or off screen, so a tap there fails as it would for a
		// user.
		assertTrue("on screen", view.getGlobalVisibleRect(new Rect()));
		view.performClick();
		// Runs what the click posted, up to a second of looper time.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Taps a button (AlertDialog.BUTTON_...) of the dialog on top and returns the dialog. */
	public static AlertDialog answer(int button) {
		// Runs pending tasks first, so a dialog posted by the last action is already the latest.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		tap(dialog.getButton(button));
		return dialog;
	}

	public static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** Starts the screen that the given one asked for, which must be of the given class. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity consumes the intent, so each call follows the next screen
		// started.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The number that digit images show: rows of them (RankingHelper.showNumber) or single ones. */
	public static String digits(Activity screen, int... views) {
		StringBuilder number = new StringBuilder();
		for (int view : views) {
			number.append(digits(screen.findViewById(view)));
		}
		return number.toString();
	}

	public static String digits(View view) {
		if (!(view instanceof ViewGroup)) {
			// The view's background must come from a resource whose name ends in its digit, e.g. a
			// name ending in 7 reads as "7".
			String name = view.getResources().getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId());
			return name.substring(name.length() - 1);
		}
		StringBuilder number = new StringBuilder();
		// Children are read in child order, so a row showing 1, 2, 3 gives "123".
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			number.append(digits(((ViewGroup) view).getChildAt(i)));
		}
		return number.toString();
	}

	/** The drawable a view's background was set from. */
	public static int background(Activity screen, int view) {
		return shadowOf(screen.findViewById(view).getBackground()).getCreatedFromResId();
	}
}
