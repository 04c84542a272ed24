// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// Named timing sections: end logs the time since the matching begin; a begin with no end is dropped
// by the next begin of the same name.
package com.telmevex.woo3d.debug;

import android.os.SystemClock;

import com.telmevex.woo3d.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class Profiler {
	private static final Map<String, Long> started = new HashMap<String, Long>();

	public static synchronized void begin(String name) {
		started.put(name, SystemClock.uptimeMillis());
	}

	public static synchronized void end(String name) {
		Long start = started.remove(name);
		if (start != null) {
			Logger.log(name + ": " + (SystemClock.uptimeMillis() - start) + " ms");
		}
	}
}
