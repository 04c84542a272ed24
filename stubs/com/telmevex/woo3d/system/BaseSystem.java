// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The base of every system (GameSystem and EntitySystem too), so that one manager can hold, reset and
// destroy them all. A subclass's update(long) is called by the game itself.
package com.telmevex.woo3d.system;

import com.telmevex.woo3d.context.GameContext;

public class BaseSystem {
	private GameContext context;

	public BaseSystem(GameContext context) {
		this.context = context;
	}

	public GameContext getContext() {
		return context;
	}

	/** The context of the race the system runs in: getContext(). */
	public GameContext getRace() {
		return getContext();
	}

	public void setContext(GameContext context) {
		this.context = context;
	}

	/** Back to the state the system started in. */
	public void reset() {
	}

	public void destroy() {
	}

	/** The system leaves its scene. */
	public void detach() {
	}

	/** An event sent to the game; a system that takes events overrides this. */
	public void onEvent(int eventId, Object[] args) {
	}
}
