package com.telmevex.car;

import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.view2d.game.GameViewManager;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state from one test to the next: this puts back the flags that a new
 * process starts with, so MainActivity loads the player data again and the race's 2D layer is made
 * anew.
 */
public class NewProcess {

	public static void start() throws Exception {
		MainActivity.running = false;
		reset(MainActivity.class);
		reset(BaseActivity.class);
		clear(GameViewManager.class, "instance");
	}

	private static void reset(Class<?> c) throws Exception {
		Field f = c.getDeclaredField("initialized");
		f.setAccessible(true);
		f.setBoolean(null, false);
	}

	private static void clear(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}
}
