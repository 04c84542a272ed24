// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
package com.telmevex.woo3d.display;

import android.content.res.Resources;

public class Screen {
	private static final Screen instance = new Screen();

	public static Screen getInstance() {
		return instance;
	}

	/** The display's density, so 1.5 on a high-density screen. */
	public float getScale() {
		return Resources.getSystem().getDisplayMetrics().density;
	}
}
