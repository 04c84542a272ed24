// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The main-thread handler of the running GameActivity (null before one starts): a message sent to it
// reaches the activity's handleGameMessage. MainThread.handler and Globals.handler are the same handler.
package com.telmevex.woo3d.util;

import android.os.Handler;

public class UiHandler {
	public static Handler handler;
}
