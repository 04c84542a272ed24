package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameUi;

/**
 * Carries the index unchanged to GameUi.setIndex on the handler's thread.
 */
class SetIndexTask implements Runnable {

	private final int index;

	SetIndexTask(int index) {
		this.index = index;
	}

	@Override
	public void run() {
		GameUi.getInstance().setIndex(this.index);
	}

}
