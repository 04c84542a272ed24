// Stand-in for the vendor billing shell (com.landalia.shell.util), which can't be had: the members the game calls.
package com.landalia.shell.util;

import android.util.Log;

public class LogUtil {
	public static void debug(String msg) {
		Log.d("landalia", msg);
	}
}
