// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
package com.telmevex.woo3d.util;

import android.content.Context;
import android.os.Looper;

public class UiHelper {
	/** Gives the calling thread a looper if it has none, so that a Toast can be made on it. */
	public static void prepare(Context context) {
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
	}
}
