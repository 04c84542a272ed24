/*
 * Pause button handler for the gold panel. It sends one message that both pauses the race and asks
 * for the exit dialog.
 */
package com.telmevex.car.view2d.game;

import android.view.View;

import com.telmevex.car.dispatch.ItemMessages;

class PauseClickListener implements View.OnClickListener {
	final GoldPanel owner;
	
	PauseClickListener(GoldPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// 3400 arg1 1: pause and show the exit dialog
		ItemMessages.sendPauseWithExitDialog();
	}
}
