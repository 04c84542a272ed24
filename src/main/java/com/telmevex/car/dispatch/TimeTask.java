/*
 * Holds the time value and passes it unchanged to GameViewManager.updateTimeCounter on the
 * handler's thread.
 */
package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameViewManager;

class TimeTask implements Runnable {

	private final long time;

	TimeTask(long time) {
		this.time = time;
	}
	
	@Override
	public void run() {
		GameViewManager.getInstance().updateTimeCounter(this.time);
	}

}
