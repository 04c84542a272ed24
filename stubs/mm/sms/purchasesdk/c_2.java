// Stand-in for the MM billing SDK (mm.sms.purchasesdk), which can't be had: the members the game calls.
// Init answers ready (1000) at once. Every order answers payResult at once and charges nothing: 1201,
// the user cancelled. Only a test sets payResult to another code (1001 answers paid).
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class c_2 {
	public static int payResult = 1201;

	private static c_2 instance;

	public static c_2 a() {
		if (instance == null) {
			instance = new c_2();
		}
		return instance;
	}

	/** App id and key: there is no server to register them with. */
	public void a(String appId, String appKey) {
	}

	public void a(Context context, a_2 listener) {
		listener.a(1000);
	}

	public void a(Context context, String payCode, a_2 listener, String userData) {
		listener.a(payResult, new HashMap());
	}
}
