// Stand-in for the China Unicom billing SDK (com.unicom.dcLoader), which can't be had: the members the game calls.
// Init and settings have nothing to set up. Every purchase answers payResult at once and charges nothing:
// 3, the user cancelled. Only a test sets payResult to another flag (1 answers paid).
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public static int payResult = 3;

	private static Utils instance;

	public static Utils a() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void a(Context context, String appId, String cpCode, String cpId, String company,
			String phone, String gameName, String category, b listener) {
	}

	public void a(Context context, boolean b1, boolean b2, String s) {
	}

	public void a(Context context, String payCode, String s1, String desc, String priceYuan,
			String s2, b listener) {
		listener.a(payCode, payResult, "");
	}
}
