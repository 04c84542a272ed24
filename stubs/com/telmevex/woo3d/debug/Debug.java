// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
package com.telmevex.woo3d.debug;

public class Debug {
	public static void assertNotNull(Object object) {
		Assert.notNull(object);
	}

	public static void assertTrue(boolean condition) {
		Assert.isTrue(condition);
	}

	public static void beginTrace(String name) {
		Profiler.begin(name);
	}

	public static void endTrace(String name) {
		Profiler.end(name);
	}
}
