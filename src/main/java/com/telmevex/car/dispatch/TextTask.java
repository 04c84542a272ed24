package com.telmevex.car.dispatch;

import com.telmevex.car.view2d.game.GameUi;

/**
 * Holds the text until the handler runs it on its thread.
 */
class TextTask implements Runnable {

	private final String text;

	TextTask(String text) {
		this.text = text;
	}
	
	@Override
	public void run() {
		GameUi.getInstance().showText(this.text);
	}

}
