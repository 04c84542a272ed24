package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameUi;

/**
 * Carries the index to GameUi.selectIndex on the handler's thread.
 */
class SelectIndexTask implements Runnable {

	private final int index;

	SelectIndexTask(int index) {
		this.index = index;
	}

	@Override
	public void run() {
		GameUi.getInstance().selectIndex(this.index);
	}

}
