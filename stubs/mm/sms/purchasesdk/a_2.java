// Stand-in for the MM billing SDK (mm.sms.purchasesdk), which can't be had: its listener, as the game implements it.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface a_2 {
	/** Init finished; 1000 is ready. */
	void a(int code);

	/** Order finished; 1001 (and 1214) is paid, 1201 the user cancelled. */
	void a(int code, HashMap extra);
}
