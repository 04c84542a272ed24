// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
package com.telmevex.woo3d.scene;

import com.telmevex.woo3d.components.Component;
import com.telmevex.woo3d.framework.GameRegistry;

public class SceneRegistry {
	/** The running game of that name, as GameRegistry.get. */
	public static Component findComponent(String name) {
		return GameRegistry.get(name);
	}
}
