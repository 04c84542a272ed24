// Stand-in for the kpsh analytics SDK (com.kpsh.sdk), which can't be had: the members the game calls.
// There is no agent service to start.
package com.kpsh.sdk;

import android.content.Context;

public class SdkAgent {
	public static void init(Context context) {
	}

	public static void init(Context context, String label) {
	}
}
