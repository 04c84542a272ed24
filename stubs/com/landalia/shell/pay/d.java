// Stand-in for the vendor billing shell (com.landalia.shell.pay), which can't be had: its payment listener, as the game implements it.
package com.landalia.shell.pay;

public interface d {
	/** result 0 is paid, -2 the user cancelled, -1 failed, 1 free, 2 already paid, 3 no command. */
	void a(int result, c info);
}
