// Stand-in for the vendor billing shell (com.landalia.shell.pay), which can't be had: the members the game calls.
// Init keeps the module ids; there is no SIM or server to choose from, so the module is the one
// registered for type 0.
package com.landalia.shell.pay;

import android.content.Context;

public class PayManager {
	private static PayMidRegistry params;

	public static void initPayment(Context context, PayMidRegistry registry) {
		params = registry;
	}

	public static int getModuleId() {
		return params.resolveMid(params.getTypeId0(), 0);
	}
}
