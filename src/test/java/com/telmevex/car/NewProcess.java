package com.telmevex.car;

import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.play.goldrace.GoldRaceConfig;
import com.telmevex.car.thridparty.Fee;
import com.telmevex.car.view2d.game.GameViewManager;
import com.telmevex.woo3d.audio.AudioManager;
import com.telmevex.woo3d.audio.MusicPlayer;
import com.telmevex.woo3d.core.EngineState;
import com.telmevex.woo3d.util.Globals;
import com.telmevex.woo3d.util.MainThread;
import com.telmevex.woo3d.util.UiHandler;

import java.lang.reflect.Field;

import mm.sms.purchasesdk.c_2;

/**
 * Robolectric keeps static state from one test to the next: this puts back the flags that a new
 * process starts with, so MainActivity loads the player data again, the billing channel, the players,
 * the engine's handlers and the race's 2D layer are made anew, and billing answers unpaid.
 */
public class NewProcess {

	/**
	 * Call before building any activity in a test, or the statics from the previous test are used.
	 */
	public static void start() throws Exception {
		MainActivity.running = false;
		reset(MainActivity.class);
		reset(BaseActivity.class);
		clear(Fee.class, "instance");
		clear(MusicPlayer.class, "instance");
		clear(AudioManager.class, "instance");
		clear(GameViewManager.class, "instance");
		GoldRaceConfig.generateBigGold = false;
		// The billing result every test starts from; a test that wants another sets it after this
		// call.
		c_2.payResult = 1201;
		// Nulled so the next MainActivity makes new handlers instead of reusing an earlier test's.
		UiHandler.handler = MainThread.handler = Globals.handler = null;
		EngineState.gameActive = false;
	}

	private static void reset(Class<?> c) throws Exception {
		// Each class passed here must declare a static boolean named initialized, or
		// getDeclaredField throws NoSuchFieldException.
		Field f = c.getDeclaredField("initialized");
		f.setAccessible(true);
		f.setBoolean(null, false);
	}

	private static void clear(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		// The field must be static and not final: set(null, ...) throws on an instance field or a
		// final one.
		f.set(null, null);
	}
}
