package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameViewManager;

/**
 * Carries the index to GameViewManager.applyItem on the handler's thread.
 */
class SelectIndexTask implements Runnable {

	private final int index;

	SelectIndexTask(int index) {
		this.index = index;
	}

	@Override
	public void run() {
		GameViewManager.getInstance().applyItem(this.index);
	}

}
