// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
package com.telmevex.woo3d.d;

import com.telmevex.woo3d.debug.Assert;
import com.telmevex.woo3d.debug.Profiler;

public class DebugUtil {
	public static void begin(String name) {
		Profiler.begin(name);
	}

	public static void end(String name) {
		Profiler.end(name);
	}

	public static void check(boolean condition) {
		Assert.isTrue(condition);
	}
}
