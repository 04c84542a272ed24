// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The running games by name.
package com.telmevex.woo3d.framework;

import com.telmevex.woo3d.components.Component;

import java.util.HashMap;
import java.util.Map;

public class GameRegistry {
	private static final Map<String, Component> games = new HashMap<String, Component>();

	public static Component get(String name) {
		return games.get(name);
	}

	static void register(String name, Component game) {
		games.put(name, game);
	}

	/** Removes the game, unless another has taken its name since. */
	static void unregister(String name, Component game) {
		if (games.get(name) == game) {
			games.remove(name);
		}
	}
}
