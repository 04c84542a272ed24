// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
package com.telmevex.woo3d.debug;

public class Tracer {
	public static void check(Object object) {
		Assert.notNull(object);
	}

	public static void begin(String name) {
		Profiler.begin(name);
	}

	public static void end(String name) {
		Profiler.end(name);
	}
}
