package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameViewManager;

/**
 * Has no state, so each post asks GameViewManager to show the result view.
 */
class ShowResultTask implements Runnable {
	
	/**
	 * Holds no state, so one instance can be posted any number of times.
	 */
	@Override
	public void run() {
		GameViewManager.getInstance().showResult();
	}

}
