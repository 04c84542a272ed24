// Stand-in for a third-party SDK's pause and resume hooks (com.d.a), which can't be had: the members the game calls.
// There is no SDK session to pause or resume.
package com.d.a;

import android.app.Activity;

public class a_2 {
	public static void a(Activity activity) {
	}

	public static void b(Activity activity) {
	}
}
