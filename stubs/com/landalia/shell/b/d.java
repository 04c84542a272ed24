// Stand-in for the vendor billing shell (com.landalia.shell), which can't be had: the members the game calls.
package com.landalia.shell.b;

import android.app.Activity;
import android.content.Context;

public class d {
	/** Shell init: there is no shell to load. */
	public static void k(Context context) {
	}

	/** Exit through the shell: closes the activity. */
	public static void a(Activity activity, int type) {
		activity.finish();
	}
}
