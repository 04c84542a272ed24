// Stand-in for the vendor billing shell (com.landalia.shell.util), which can't be had: the members the game calls.
package com.landalia.shell.util;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
	/** The shell's manifest check: there are no shell components to check. */
	public static void verifyManifest(Context context) {
	}

	/** The device, as sent with an MM order. */
	public static String getDeviceInfo() {
		return Build.MODEL;
	}
}
