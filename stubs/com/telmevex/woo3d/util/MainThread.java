// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The same main-thread handler as UiHandler.handler.
package com.telmevex.woo3d.util;

import android.os.Handler;

public class MainThread {
	public static Handler handler;
}
