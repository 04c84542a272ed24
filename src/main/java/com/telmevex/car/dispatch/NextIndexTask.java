package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameUi;

class NextIndexTask implements Runnable {

	private final int index;

	NextIndexTask(int index) {
		this.index = index;
	}

	@Override
	public void run() {
		// Adds one, so callers pass the current index, not the next one.
		GameUi.getInstance().updateIndex(this.index + 1);
	}

}
