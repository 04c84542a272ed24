package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameUi;

/**
 * Carries the index to GameUi.clearIndex on the handler's thread.
 */
class ClearIndexTask implements Runnable {

	private final int index;

	ClearIndexTask(int index) {
		this.index = index;
	}

	@Override
	public void run() {
		GameUi.getInstance().clearIndex(this.index);
	}

}
