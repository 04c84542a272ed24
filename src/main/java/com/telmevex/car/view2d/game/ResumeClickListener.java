package com.telmevex.car.view2d.game;

import android.view.View;

import com.telmevex.woo3d.util.UiHandler;

/**
 * Resume button of the pause dialog; owner.dialog must be set before the first click, or onClick
 * throws.
 */
class ResumeClickListener implements View.OnClickListener {
	final GameViewManager owner;
	
	ResumeClickListener(GameViewManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Resume button handler: posts message 3401 to the UI handler, lets the HUD clock run
		// again, then closes the dialog.
		UiHandler.handler.sendEmptyMessage(3401);
		owner.resumeRace();
		owner.dialog.dismiss();
	}
}
