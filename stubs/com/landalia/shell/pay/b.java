// Stand-in for the vendor billing shell (com.landalia.shell.pay), which can't be had: the members the game calls.
// Every payment answers payResult through the info's notify at once and charges nothing: -2, the user
// cancelled. Only a test sets payResult to another code (0 answers paid).
package com.landalia.shell.pay;

import android.content.Context;

public class b {
	public static int payResult = -2;

	private static b instance;

	public static b a() {
		if (instance == null) {
			instance = new b();
		}
		return instance;
	}

	public void a(Context context, c info) {
		info.notify.a(payResult, info);
	}

	/** Release before exit: nothing is held. */
	public static void b() {
	}
}
