// Stand-in for the kpsh platform SDK (com.kpsh.sdk), which can't be had: the members the game calls.
// There is no platform service to start, stop or tell of the exit.
package com.kpsh.sdk;

import android.app.Activity;
import android.content.Context;

public class PlatformLauncher {
	public static void init(Context context) {
	}

	public static void release(Context context) {
	}

	public static void onExit(Activity activity) {
	}
}
