// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// A failed check throws, so a broken assumption stops the job where it breaks.
package com.telmevex.woo3d.debug;

public class Assert {
	public static void notNull(Object object) {
		isTrue(object != null);
	}

	public static void isTrue(boolean condition) {
		if (!condition) {
			throw new IllegalStateException("assertion failed");
		}
	}
}
