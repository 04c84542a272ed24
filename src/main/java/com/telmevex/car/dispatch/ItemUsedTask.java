package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameViewManager;

/**
 * Carries the index to GameViewManager.onItemUsed on the handler's thread.
 */
class ItemUsedTask implements Runnable {

	private final int index;

	/**
	 * The index is fixed when the task is created and cannot change.
	 */
	ItemUsedTask(int index) {
		this.index = index;
	}

	@Override
	public void run() {
		GameViewManager.getInstance().onItemUsed(this.index);
	}

}
