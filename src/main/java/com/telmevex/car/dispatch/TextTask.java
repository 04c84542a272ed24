/*
 * Stores the text and passes it to GameViewManager.showItemName when the handler runs it.
 */
package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameViewManager;

class TextTask implements Runnable {

	private final String text;

	TextTask(String text) {
		this.text = text;
	}
	
	@Override
	public void run() {
		GameViewManager.getInstance().showItemName(this.text);
	}

}
