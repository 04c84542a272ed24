package com.telmevex.car.app;

import android.content.Context;

/**
 * Reads the display metrics once at start; the screens size their views from screenWidth.
 */
public class AppInitializer {

	public static int screenWidth;

	/**
	 * Call this before any screen reads screenWidth, which stays 0 until then.
	 */
	public static void init(Context context) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}
}
