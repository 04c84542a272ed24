package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameViewManager;

/**
 * Each task shows one place. For example, index 0 shows place 1.
 */
class PlaceTask implements Runnable {

	private final int index;

	PlaceTask(int index) {
		this.index = index;
	}

	@Override
	public void run() {
		// Adds one: callers pass the 0-based race position, the panel shows the place.
		GameViewManager.getInstance().setPlace(this.index + 1);
	}

}
