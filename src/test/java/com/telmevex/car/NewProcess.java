package com.telmevex.car;

import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.thridparty.Fee;
import com.telmevex.woo3d.audio.AudioManager;
import com.telmevex.woo3d.audio.MusicPlayer;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state from one test to the next: this puts back the flags that a new
 * process starts with, so MainActivity loads the player data again.
 */
public class NewProcess {

	public static void start() throws Exception {
		MainActivity.running = false;
		reset(MainActivity.class);
		reset(BaseActivity.class);
		put(Fee.class, "instance", null);
		put(MusicPlayer.class, "instance", null);
		put(AudioManager.class, "instance", null);
	}

	private static void reset(Class<?> c) throws Exception {
		Field f = c.getDeclaredField("initialized");
		f.setAccessible(true);
		f.setBoolean(null, false);
	}

	private static void put(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
