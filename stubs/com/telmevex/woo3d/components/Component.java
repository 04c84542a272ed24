// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// A running game as other parts reach it by name (GameRegistry, SceneRegistry): messages sent to it
// go to the game's RenderConfig at once, on the calling thread.
package com.telmevex.woo3d.components;

import com.telmevex.woo3d.context.GameController;

public class Component {
	private final RenderConfig config;
	private final GameController controller;

	public Component(RenderConfig config, GameController controller) {
		this.config = config;
		this.controller = controller;
	}

	public void send(int what, Object arg) {
		config.onMessage(what, new Object[] { arg });
	}

	public void sendMessage(int what, Object arg) {
		send(what, arg);
	}

	public GameController getController() {
		return controller;
	}
}
