// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// A system that can be enabled, paused and stopped; reset() stops it.
package com.telmevex.woo3d.system;

import com.telmevex.woo3d.context.GameContext;

public class GameSystem extends BaseSystem {
	private boolean enabled = true;

	public GameSystem(GameContext context) {
		super(context);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void enable() {
		enabled = true;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void stop() {
	}

	@Override
	public void reset() {
		stop();
	}
}
