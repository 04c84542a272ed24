// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The game's factory, as GameActivity.createPhysicsConfig() gives it: on each launch it builds the
// game's scene through the given loader.
package com.telmevex.woo3d.components;

import com.telmevex.woo3d.j.GameScene;

public interface PhysicsConfig {
	void onLaunch(GameScene scene);
}
