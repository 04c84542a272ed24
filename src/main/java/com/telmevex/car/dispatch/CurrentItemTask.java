package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameViewManager;

/**
 * Carries the index unchanged to GameViewManager.setMode on the handler's thread.
 */
class CurrentItemTask implements Runnable {

	private final int index;

	/**
	 * The index is passed through as is, with no range check.
	 */
	CurrentItemTask(int index) {
		this.index = index;
	}

	@Override
	public void run() {
		GameViewManager.getInstance().setMode(this.index);
	}

}
