// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// What the game loads its scene through when it is launched.
package com.telmevex.woo3d.j;

import com.telmevex.woo3d.context.GameContext;

public class GameScene {
	private final GameContext context;

	public GameScene(GameContext context) {
		this.context = context;
	}

	public GameContext getContext() {
		return context;
	}
}
