// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// Keeps the objects registered with the engine for the life of the process.
package com.telmevex.woo3d.util;

import java.util.ArrayList;
import java.util.List;

public class Registry {
	private static final List<Object> objects = new ArrayList<Object>();

	public static void register(Object object) {
		if (!objects.contains(object)) {
			objects.add(object);
		}
	}
}
