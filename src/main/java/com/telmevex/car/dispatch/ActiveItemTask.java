package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameViewManager;

/**
 * Carries the index to GameViewManager.applyItem on the handler's thread.
 */
class ActiveItemTask implements Runnable {

	private final int index;

	/**
	 * HudSystem posts 1 for the speed-up item and 0 for none.
	 */
	ActiveItemTask(int index) {
		this.index = index;
	}

	@Override
	public void run() {
		GameViewManager.getInstance().applyItem(this.index);
	}

}
