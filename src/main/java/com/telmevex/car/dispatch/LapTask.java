package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameViewManager;

/**
 * Holds the lap text until it is shown on the handler's thread.
 */
class LapTask implements Runnable {

	private final String lap;

	/**
	 * The text is shown exactly as given. Formatting is left to the caller.
	 */
	LapTask(String lap) {
		this.lap = lap;
	}

	@Override
	public void run() {
		GameViewManager.getInstance().updateLap(this.lap);
	}

}
