// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The game's controller, as GameActivity.createRenderConfig() gives it: the engine asks it whether the
// game runs in debug mode, hands it the messages sent to the game (GameRegistry, SceneRegistry), and
// tells it when the game is paused and resumed.
package com.telmevex.woo3d.components;

public interface RenderConfig {
	boolean isDebug();

	/** A message sent to the game; args holds the one argument sent, which may be null. */
	void onMessage(int what, Object[] args);

	void onPause();

	void onResume();
}
