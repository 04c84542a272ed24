// Stand-in for the China Unicom billing SDK (com.unicom.dcLoader), which can't be had: its listener, as the game implements it.
package com.unicom.dcLoader;

public interface b {
	/** flag 1 (and 9) is paid, 3 the user cancelled, any other a failure. */
	void a(String payCode, int flag, String msg);
}
